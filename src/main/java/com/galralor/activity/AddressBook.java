/*
 * Lists the user's saved addresses and lets them pick one as the delivery address. onCreate builds
 * the toolbar and the list, then fetchAddressbook checks connectivity and asks
 * AddressBookPresenterIml for the saved addresses using the stored client token. The list arrives
 * in the view callback successGetAddressbook. Tapping an entry records its index in
 * getSelectedAddressPosition. The button sends that entry's address text to the validateAddress
 * endpoint. A reply with code "1" stores the delivery details in PreferenceStorage, makes the
 * entry the default address and closes the screen.
 */
package com.galralor.activity;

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
import com.galralor.R;
import com.galralor.adapters.AddressBookAdapter;
import com.galralor.model.AddressBookPresenterIml;
import com.galralor.pojo.Map.ValidateAddress;
import com.galralor.pojo.addressBookResponse.AddressBookDialog;
import com.galralor.presenter.AddressBookPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {

    private TextView txtToolbarTitle;

    RecyclerView recyclerViewAddressBook;

    AddressBookAdapter addressBookAdapter;

    /**
     * Latest address list received in successGetAddressbook. It stays null until the list arrives,
     * so the button that indexes into it starts disabled.
     */
    AddressBookDialog addressBookDialog;
    /**
     * Index into addressBookDialog.getDetails() of the tapped entry. It defaults to 0, so pressing
     * the button before tapping any entry validates the first address.
     */
    int getSelectedAddressPosition = 0;

    Button btnSetDeliveryAddress;
    PreferenceStorage preferenceStorage;
    /**
     * Loader created in validateSelectedAddress and dismissed in both the response and failure
     * callbacks.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // The stock action bar is hidden; setCustomToolBar wires the toolbar views from the layout
        // instead.
        getSupportActionBar().hide();
        // Storage must exist before fetchAddressbook runs, because that method reads the client
        // token from it.
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        fetchAddressbook();


    }
    /**
     * Toolbar views looked up in setCustomToolBar; only the back button gets a listener there.
     */
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Address Book");
        // The toolbar back arrow goes through onBackPressed, so it closes the screen the same way
        // as the system back key.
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
        // Stays disabled until successGetAddressbook supplies the list that the click handler
        // indexes into.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the address text of the selected entry, or of entry 0 if none was
                // tapped.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());

            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        // The list has arrived, so the button can safely read addressBookDialog from here on.
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);

        // Serializes the response back to JSON only so it can be logged; a JSONException is
        // printed and does not interrupt the rest of the method.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Log.i("jsonObject", String.valueOf(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        addressBookDialog =body;

        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));

        // An empty list, or a first entry whose id is an empty string, counts as no saved
        // addresses: a toast is shown and the screen closes.
        if (addressBookDialog.getDetails().length>0) {
            if (!addressBookDialog.getDetails()[0].getId().equals("")) {
                // The adapter receives the stored default address id, which comes from the id
                // saved after a previous successful validation.
                addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS),
                        new AddressBookAdapter.AddressbookSelectionListner() {
                            @Override
                            public void getSelectedData(int position) {
                                // Marks only the tapped entry as selected and clears every other
                                // flag, then redraws the list. For example, tapping position 2 of
                                // 4 leaves the flags false, false, true, false.
                                getSelectedAddressPosition = position;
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
                Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    @Override
    public void error() {

    }

    private void fetchAddressbook() {

        // Without a connection, a non-cancelable dialog offers OK, which closes the screen, or
        // Retry, which calls this method again and so repeats the check.
        if(ConstantMethods.isInternetAvailable(AddressBook.this)){
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            // The client token read from preferences identifies the user whose saved addresses are
            // requested.
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));

        }else{
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(AddressBook.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).

                    setNeutralButton("OK", new DialogInterface.OnClickListener() {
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

    private void validateSelectedAddress(String address) {
        progressDialog = ConstantMethods.ShowLoading(AddressBook.this, "Verifying Address...");
        // Sends both API keys, the client token, the selected merchant id and the address text.
        // Retrofit enqueues the call asynchronously and delivers its callbacks on the main thread.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).
                validateAddress(Constants.API_KEY,Constants.Hack_api_key
                ,preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    Log.i("KEY_MAP_ADD_MINORDER",String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Code "1" sets both flags true, stores the address, the minimum order amount
                    // and the distance, and saves the chosen entry's id as the default before
                    // closing. Any other code sets the deliverable flag false and shows the
                    // server's message, leaving the screen open.
                    if (response.body().getCode().equals("1")){
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // The id saved here is the default address passed to the adapter the next
                        // time the list loads.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    }else {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this,response.body().getMsg());
                    }

                }else{
                    // An unsuccessful HTTP response is only logged; the loader is already
                    // dismissed and the user can press the button again.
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
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
