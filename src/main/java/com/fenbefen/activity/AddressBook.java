/*
 * Screen that lists the user's saved addresses, lets them pick one, and checks with the server
 * that it can be delivered to before saving it as the delivery address. onCreate binds the toolbar
 * and list views, then fetchAddressbook asks a presenter for the addresses, and the presenter
 * answers through successGetAddressbook. That callback stores the response in addressBookDialog
 * and builds the adapter. The adapter's selection listener updates getSelectedAddressPosition. The
 * button then passes the chosen address to validateSelectedAddress, whose REST callback writes the
 * result into PreferenceStorage and closes the screen when the server accepts it. The button stays
 * disabled until the response arrives, so addressBookDialog is set before any click can read it.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.adapters.AddressBookAdapter;
import com.fenbefen.model.AddressBookPresenterIml;
import com.fenbefen.pojo.Map.ValidateAddress;
import com.fenbefen.pojo.addressBookResponse.AddressBookDialog;
import com.fenbefen.presenter.AddressBookPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.AddressBookView;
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
    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewAddressBook;
    ProgressDialog progressDialog;
    Button btnSetDeliveryAddress;
    AddressBookAdapter addressBookAdapter;
    AddressBookDialog addressBookDialog;
    /**
     * Index into addressBookDialog.getDetails() of the chosen entry. It starts at 0, so the first
     * address is validated if the user never taps a row.
     */
    int getSelectedAddressPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // Hides the default action bar; the toolbar views bound in setCustomToolBar stand in for
        // it.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        // Views are bound before the fetch starts, so the success callback can safely enable the
        // button and attach the adapter.
        loadViews();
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
        recyclerViewAddressBook = findViewById(R.id.recyclerViewAddressBook);
        // Row changes never resize the list itself, so the RecyclerView can skip remeasuring when
        // the adapter is notified.
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));
        btnSetDeliveryAddress = findViewById(R.id.btnSetDeliveryAddress);
        // Kept disabled until successGetAddressbook enables it. Without this, a click could index
        // into a null addressBookDialog.
        btnSetDeliveryAddress.setEnabled(false);

        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only the address text of the selected entry. That entry's id is read
                // later, once validation succeeds.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());

            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);

        // The Gson-to-JSONObject round trip only feeds the log line below. A JSONException is
        // printed and the method carries on.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Log.i("jsonObject", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addressBookDialog = body;
        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));
        if (addressBookDialog.getDetails().length > 0) {
            if (addressBookDialog.getDetails()[0].getId().equals("")) {
                Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The default-address id saved after an earlier successful validation is passed in
                // here along with the details array.
                addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(),preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                    @Override
                    public void getSelectedData(int position) {
                        getSelectedAddressPosition = position;
                        // Keeps exactly one entry flagged as selected. For example, with three
                        // addresses and position 1, the flags become false, true, false. Then
                        // notifyDataSetChanged redraws every row so the old highlight clears.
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
        } else {
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void error() {

    }

    private void fetchAddressbook() {
        // When online, a new presenter is created on each call with this activity as its view, and
        // the client token is passed in. When offline, a non-cancelable dialog appears: OK closes
        // the screen, and Retry calls this method again, which re-checks the connection and may
        // show the dialog once more.
        if (ConstantMethods.isInternetAvailable(this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
        // Kept in a field so both the response and the failure callbacks can dismiss it.
        progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");
        // The request carries the two API keys, the client token, the currently selected merchant
        // id and the raw address text.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // The loading dialog is dismissed first on every response path, including
                // non-successful ones.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // A code of "1" accepts the address. The accepted path sets both flags, saves
                    // the address text, the minimum order amount and the distance, and stores this
                    // entry's id as the default for the next visit. It then closes the screen. Any
                    // other code clears the deliverable flag and shows the server's message,
                    // leaving the screen open so another address can be tried.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    } else {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }
                } else {

                    // A non-2xx reply is only logged; the screen stays open and no preference is
                    // changed.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));

                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this screen's
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
