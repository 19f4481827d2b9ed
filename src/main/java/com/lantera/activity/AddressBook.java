/*
 * Shows the user's saved addresses in a list, lets one be picked, and asks the server whether the
 * selected merchant can deliver to it. onCreate loads preferences, wires the toolbar and list,
 * then asks AddressBookPresenterIml for the address book using the stored client token, and the
 * presenter answers through successGetAddressbook. The picked row index lives in
 * getSelectedAddressPosition, and both validation and saving the default address id read it. Only
 * an accepted validation writes delivery details into PreferenceStorage and closes the screen.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.adapters.AddressBookAdapter;
import com.lantera.model.AddressBookPresenterIml;
import com.lantera.pojo.Map.ValidateAddress;
import com.lantera.pojo.addressBookResponse.AddressBookDialog;
import com.lantera.presenter.AddressBookPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.AddressBookView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    RecyclerView recyclerViewAddressBook;
    /**
     * Last address book received; it stays null until successGetAddressbook runs, which is why the
     * set-address button starts disabled.
     */
    AddressBookDialog addressBookDialog;
    Button btnSetDeliveryAddress;
    ProgressDialog progressDialog;
    AddressBookAdapter addressBookAdapter;
    PreferenceStorage preferenceStorage;
    /**
     * Index of the chosen row in addressBookDialog's details. It starts at 0, so pressing the
     * button without tapping a row validates the first address.
     */
    int getSelectedAddressPosition = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the layout's custom fonts apply; this runs
        // before onCreate inflates any view.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        // Created before fetchAddressbook and the later callbacks, which read the client token,
        // merchant id and default address from it.
        preferenceStorage=new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        // Runs last so the button and list already exist when the presenter's callback fills them.
        fetchAddressbook();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Address Book");
        // The toolbar back icon goes through onBackPressed, so both exits close the screen the
        // same way.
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
        recyclerViewAddressBook = (RecyclerView) findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));
        btnSetDeliveryAddress = (Button) findViewById(R.id.btnSetDeliveryAddress);
        // Disabled until an address book arrives, so the click handler below never reads
        // addressBookDialog while it is null.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(final AddressBookDialog body) {
        // Turned on now that there is a list to pick from.
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        // Converts the body to JSON and then to a JSONObject only to log it; a JSONException is
        // printed and the method carries on.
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
        // Shows the list only when there is at least one entry and the first entry has a non-empty
        // id. The length test comes first, so an empty array never reaches index 0. Otherwise the
        // user is told there is no saved address and the screen closes.
        if (addressBookDialog.getDetails().length > 0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // The adapter gets the stored default address id along with the entries, and it
            // reports row taps through the listener below.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    getSelectedAddressPosition = position;
                    // Marks exactly one entry as selected. With three entries and a tap on
                    // position 1, the flags become false, true, false, and then the adapter
                    // redraws every row.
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
        } else {
            Toast.makeText(AddressBook.this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void fetchAddressbook() {
        // When online, the presenter fetches with the stored client token. When offline, a dialog
        // that cannot be cancelled either closes the screen or retries. Each retry checks the
        // connection again and may show the dialog again.
        if (ConstantMethods.isInternetAvailable(this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
        // Every response and failure path dismisses this loading dialog first, so it never stays
        // on screen.
        progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");
        // Sends both API keys, the client token, the selected merchant id and the address text to
        // the validate-address endpoint, and enqueue runs the call asynchronously.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,
                Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Only code "1" saves anything: the delivery flags, the address text, the
                    // returned minimum order amount and distance, and the chosen entry's id as the
                    // new default. The screen then closes.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // The id comes from the current selection index, not from the address
                        // argument, so it is read when the reply arrives.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    } else {
                        // Any other code clears the deliverable flag and shows the server's
                        // message, leaving the screen open for another choice.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }
                } else {
                    // An unsuccessful HTTP reply is only logged; no preference changes and no
                    // message reaches the user.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network or conversion failure only dismisses the dialog and logs the message,
                // and the screen stays open.
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void error() {

    }
}
