/*
 * Shows the user's saved addresses and lets them choose one as the delivery address. onCreate sets
 * up the toolbar and the list, then fetchAddressbook asks AddressBookPresenterIml, which is given
 * this activity as its view, for the saved book; the presenter answers through
 * successGetAddressbook or error. A tap in the list records the chosen index, and the button sends
 * that entry's address to the validateAddress endpoint. The delivery flags, map details and
 * default address id are written to PreferenceStorage, and the screen closed, only when the server
 * accepts the address.
 */
package com.valbenor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valbenor.R;
import com.valbenor.adapters.AddressBookAdapter;
import com.valbenor.model.AddressBookPresenterIml;
import com.valbenor.pojo.Map.ValidateAddress;
import com.valbenor.pojo.addressBookResponse.AddressBookDialog;
import com.valbenor.presenter.AddressBookPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgLoginOrLogout, imgGiftIcon;
    RecyclerView recyclerViewAddressBook;
    AddressBookAdapter addressBookAdapter;
    /**
     * Stays null until successGetAddressbook runs; both the button handler and the validation
     * callback index into it.
     */
    AddressBookDialog addressBookDialog;
    /**
     * Index of the chosen entry; it stays 0 if the user never taps, so the first address is the
     * one validated.
     */
    int getSelectedAddressPosition = 0;
    Button btnSetDeliveryAddress;
    /**
     * Replaced on each validation and dismissed in both Retrofit callbacks.
     */
    ProgressDialog progressDialog;
    PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // Hidden because setCustomToolBar supplies the title and back button from the layout
        // instead.
        getSupportActionBar().hide();
        // Must be created before fetchAddressbook, which reads the client token from it.
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        fetchAddressbook();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        //Assign Values:
        txtToolbarTitle.setText("Address Book");

        //Click:
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void loadViews() {
        recyclerViewAddressBook = findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));
        btnSetDeliveryAddress = findViewById(R.id.btnSetDeliveryAddress);
        // Kept disabled until successGetAddressbook stores the data, because the click handler
        // dereferences addressBookDialog.
        btnSetDeliveryAddress.setEnabled(false);

        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        // Serialises the body back to JSON only to log it; a JSONException is printed and does not
        // stop the list from loading.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.i("jsonObject", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addressBookDialog = body;

        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));
        // An empty array, or a first entry with an empty id, counts as no saved addresses: a toast
        // is shown and the activity finishes.
        if (addressBookDialog.getDetails().length > 0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // The adapter also receives the stored default address id, the same key that
            // validateSelectedAddress overwrites after a successful check.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    getSelectedAddressPosition = position;
                    // Marks only the tapped entry as selected; for example, with three addresses
                    // and a tap on index 2, the flags become false, false, true before the list
                    // redraws.
                    for (int i=0; i<addressBookDialog.getDetails().length; i++ ){
                        if(position == i){
                            addressBookDialog.getDetails()[i].setPositionSelected(true);
                        }else{
                            addressBookDialog.getDetails()[i].setPositionSelected(false);
                        }
                    }
                    addressBookAdapter.notifyDataSetChanged();
                }
            });
            recyclerViewAddressBook.setAdapter(addressBookAdapter);


        } else {
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void error() {

    }

    private void fetchAddressbook() {
        if (ConstantMethods.isInternetAvailable(this)) {
            // The presenter gets this activity as its view and reports back through
            // successGetAddressbook or error.
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            // The dialog can't be cancelled, so the user must choose OK, which closes the screen,
            // or Retry, which checks connectivity again and may show this dialog again.
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                            finish();
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            fetchAddressbook();

                        }
                    });
            aBuilder.show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font settings apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void validateSelectedAddress(String address) {
        progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");
        // Sends the two key constants, the client token, the selected merchant id and the chosen
        // address text to validateAddress; enqueue runs the call asynchronously.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        address);

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));

                    // A code of "1" marks the address as deliverable, and the address is stored
                    // together with the minimum order amount and the distance from the response
                    // details.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);

                        //map
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // Saves the selected entry's id as the default before finishing, so the
                        // caller sees all of the new preferences.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());


                        finish();

                    } else {
                        // Any other code clears the deliverable flag and shows the server's
                        // message, leaving the screen open so another address can be chosen.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }
                } else {
                    // An unsuccessful HTTP response only logs the error body and changes no
                    // preferences.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure dismisses the dialog and logs the message, and the preferences
                // stay as they were.
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }


}
