/*
 * Activity that loads the user's saved addresses, shows them as a single-choice list, and checks
 * the chosen one with the server before saving it as the delivery address. onCreate builds the
 * toolbar and views, then fetchAddressbook asks a presenter, which calls back
 * successGetAddressbook on this activity. That callback keeps the response in addressBookDialog
 * and builds an adapter whose listener updates getSelectedAddressPosition and each entry's
 * selection flag. The button reads the entry at that index and passes its address to
 * validateSelectedAddress, which stores the delivery preferences and closes the screen when the
 * server returns code "1".
 */
package com.melbelix.activity;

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
import com.melbelix.R;
import com.melbelix.adapters.AddressBookAdapter;
import com.melbelix.model.AddressBookPresenterIml;
import com.melbelix.pojo.Map.ValidateAddress;
import com.melbelix.pojo.addressBookResponse.AddressBookDialog;
import com.melbelix.presenter.AddressBookPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;

    RecyclerView recyclerViewAddressBook;

    Button btnSetDeliveryAddress;
    PreferenceStorage preferenceStorage;

    ProgressDialog progressDialog;

    AddressBookDialog addressBookDialog ;
    AddressBookAdapter addressBookAdapter ;

    /**
     * Index into addressBookDialog's details for the tapped row; it starts at 0, so pressing the
     * button before tapping any row validates the first address.
     */
    int getSelectedAddressPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        // Runs after loadViews because the success callback uses btnSetDeliveryAddress and
        // recyclerViewAddressBook, which loadViews assigns.
        fetchAddressbook();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Address Book");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Stays disabled until successGetAddressbook stores addressBookDialog, because the click
        // handler reads that field.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the address text; the entry's id is saved to preferences later, and
                // only if the server accepts the address.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }






    /**
     * Nothing happens on error, so the button stays disabled and the list stays empty.
     */
    @Override
    public void error() {

    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);

        // The response is turned back into JSON only to log it; a JSONException is printed and the
        // rest of the method still runs.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Log.i("jsonObject",String.valueOf(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kept in a field because the selection listener, the button handler and the validation
        // callback all read from it.
        addressBookDialog = body;

        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));

        // Two cases close the screen with a toast: an empty details array, or a first entry whose
        // id is "". For example, one entry with id "" counts as no saved address.
        if (addressBookDialog.getDetails().length>0){
            if (!addressBookDialog.getDetails()[0].getId().equals("")){
                // The adapter gets the default-address id stored by an earlier successful
                // validation, along with the listener that records taps.
                addressBookAdapter =new AddressBookAdapter(this,addressBookDialog.getDetails(),  preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS),new AddressBookAdapter.AddressbookSelectionListner() {
                    @Override
                    public void getSelectedData(int position) {
                        // Only the tapped entry is flagged as selected and all others are cleared,
                        // then the whole list is redrawn; tapping position 2 of 4 gives flags
                        // false, false, true, false.
                        getSelectedAddressPosition =position;
                        for (int i = 0; i < addressBookDialog.getDetails().length;i++){
                           if (position == i){
                               addressBookDialog.getDetails()[i].setPositionSelected(true);
                           }else {
                               addressBookDialog.getDetails()[i].setPositionSelected(false);
                           }
                        }
                        addressBookAdapter.notifyDataSetChanged();
                    }
                });
                recyclerViewAddressBook.setAdapter(addressBookAdapter);
            }else {
                Toast.makeText(this,"No saved address",Toast.LENGTH_SHORT).show();
                finish();
            }

        }else {
            Toast.makeText(this,"No saved address",Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void fetchAddressbook(){
        // When offline, a dialog that cannot be dismissed by tapping outside it offers OK, which
        // closes the screen, or Retry, which runs this method again and may show the dialog again.
        if (ConstantMethods.isInternetAvailable(this)){
            // A new presenter is created on each call; it reports back through this activity's
            // AddressBookView methods.
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        }else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    dialog.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    fetchAddressbook();
                }
            });
            aBuilder.show();
        }
    }

    private void validateSelectedAddress(final String address) {
        // Stored in a field so both onResponse and onFailure can dismiss it before doing anything
        // else.
        progressDialog = ConstantMethods.ShowLoading(this,"Verifying Address...");
        // Checks the address against the selected merchant, using the client token and the
        // merchant id read from preferences.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Code "1" marks the address as deliverable: the flags, the full address, the
                    // minimum order amount, the distance and the chosen entry's id are saved, then
                    // the screen closes. The saved id is the default the adapter receives on the
                    // next load.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());

                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    } else {
                        // Any other code clears the deliverable flag and shows the server's
                        // message, leaving the list open for another choice.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }
                } else {
                    // An unsuccessful HTTP response is only logged, so the stored preferences stay
                    // as they were.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only removes the loading dialog and logs the message; the
                // screen stays open.
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
