/*
 * Lists the user's saved addresses, lets one be picked, and asks the server whether that address
 * can be delivered to before storing it as the delivery address. On create it requests the list
 * through AddressBookPresenterIml with the stored client token, passing itself as the
 * AddressBookView. successGetAddressbook then fills the RecyclerView and enables the confirm
 * button. Row taps update getSelectedAddressPosition and each entry's selected flag, and the
 * button sends that entry's address to the validateAddress endpoint. A code of "1" writes the
 * delivery flags, address, minimum order, distance and default address id to PreferenceStorage and
 * closes the screen.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.adapters.AddressBookAdapter;
import com.zennorio.model.AddressBookPresenterIml;
import com.zennorio.pojo.Map.ValidateAddress;
import com.zennorio.pojo.addressBookResponse.AddressBookDialog;
import com.zennorio.presenter.AddressBookPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.AddressBookView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
    ProgressDialog progressDialog;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;
    RecyclerView recyclerViewAddressBook;
    PreferenceStorage preferenceStorage;
    /**
     * Last address-book response. It is null until successGetAddressbook runs, and both the button
     * handler and the validation callback index its details array.
     */
    AddressBookDialog  addressBookDialog;
    AddressBookAdapter addressBookAdapter;
    Button btnSetDeliveryAddress;
    /**
     * Index of the chosen row in addressBookDialog's details. It stays 0 until a row is tapped, so
     * confirming without a tap validates the first address.
     */
    int getSelectedAddressPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        // Created before the views load and the fetch starts, because fetchAddressbook reads the
        // client token from it.
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        // Must follow loadViews, because the success callback enables btnSetDeliveryAddress, which
        // loadViews binds.
        fetchAddressbook();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Address Book");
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
        recyclerViewAddressBook = (RecyclerView)findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));
        btnSetDeliveryAddress = (Button) findViewById(R.id.btnSetDeliveryAddress);
        // Kept disabled until successGetAddressbook has a response, so a click cannot reach the
        // handler before addressBookDialog is set.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        // Enabled before the emptiness check; on an empty list the activity finishes below anyway.
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        Gson gson = new GsonBuilder().create();
        // The response goes through a round trip to a JSONObject only so it can be logged; a
        // JSONException is printed and ignored.
        String json = gson.toJson(body);

        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.i("jsonObject",jsonObject+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addressBookDialog = body;
        Log.i("addressBookDialog",addressBookDialog.getDetails().length+"");
        // An empty array, or a first entry whose id is an empty string, counts as having no saved
        // address.
        if(addressBookDialog.getDetails().length > 0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // The adapter gets the stored default address id, and its listener receives the
            // position of the tapped row.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(),preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    getSelectedAddressPosition = position;
                    // Marks only the tapped entry as selected. With 3 entries and position 1,
                    // entries 0 and 2 become false and entry 1 becomes true, then the whole list
                    // redraws.
                    for (int i = 0; i < addressBookDialog.getDetails().length; i++) {
                        if (position == i) {
                            addressBookDialog.getDetails()[i].setPositionSelected(true);
                        } else {
                            addressBookDialog.getDetails()[i].setPositionSelected(false);
                        }
                    }
                    addressBookAdapter.notifyDataSetChanged();
                }
            });
            recyclerViewAddressBook.setAdapter(addressBookAdapter);
        }
        else {
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void error() {

    }

    private void fetchAddressbook() {
        if (ConstantMethods.isInternetAvailable(this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            // Requests the list with the stored client token; the result comes back through this
            // activity as the AddressBookView.
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            // Without a connection, a dialog that cannot be cancelled offers two buttons. OK
            // closes the screen; Retry calls this method again and so repeats the connectivity
            // check.
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            fetchAddressbook();
                        }
                    });
            aBuilder.show();
        }
    }

    private void validateSelectedAddress(String address) {
        // The loading dialog is dismissed in both onResponse and onFailure, so it closes however
        // the call ends.
        progressDialog = ConstantMethods.ShowLoading(this,"Verifying Address...");
        // Sends the API keys, client token, selected merchant id and the raw address text. enqueue
        // runs the call asynchronously, and Retrofit delivers the callbacks on the main thread.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,Constants.Hack_api_key,preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Parses the code as an integer just for this log, so a non-numeric code
                    // throws here before the check below.
                    Log.i("KEY_MAP_ADD_MINORDER",Integer.parseInt(response.body().getCode())+"");
                    // Code "1" means deliverable. The flags, this address, its minimum order and
                    // its distance are stored, and the selected entry's id becomes the default
                    // address id passed to the adapter on the next load.
                    if(response.body().getCode().equals("1")){
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    }
                    else {
                        // Any other code clears only the deliverable flag and shows the server
                        // message; the screen stays open for another choice.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                        ConstantMethods.ShowToastMsg(AddressBook.this,response.body().getMsg());
                    }


                } else {
                    // An unsuccessful HTTP status is only logged; the stored flags are left as
                    // they were.
                    Log.i("KEY_MAP_ADD_MINORDER",response.errorBody()+"");

                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                progressDialog.dismiss();
                Log.i("getMessage",t.getMessage()+"");
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its custom fonts apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
