/*
 * Shows the user's saved addresses in a list and lets them pick one as the delivery address.
 * onCreate wires the toolbar and list, then asks an AddressBookPresenterIml for the book using the
 * stored client token, or offers a retry dialog when offline. The presenter reports back through
 * successGetAddressbook or error. A tapped row's index is kept in getSelectedAddressPosition. The
 * delivery button sends that entry's address to the validateAddress endpoint, and on code "1" the
 * result is written to PreferenceStorage and the screen closes.
 */
package com.garratra.activity;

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

import com.garratra.R;
import com.garratra.adapters.AddressBookAdapter;
import com.garratra.model.AddressBookPresenterIml;
import com.garratra.pojo.Map.ValidateAddress;
import com.garratra.pojo.addressBookResponse.AddressBookDialog;
import com.garratra.presenter.AddressBookPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.AddressBookView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {

    RecyclerView recyclerViewAddressBook;
    AddressBookAdapter addressBookAdapter;
    /**
     * Last address book delivered by the presenter; it is null until successGetAddressbook runs,
     * which is why the delivery button starts disabled.
     */
    AddressBookDialog addressBookDialog;
    PreferenceStorage preferenceStorage;
    /**
     * Loading dialog for the current validation call; it is replaced on each call and dismissed in
     * both Retrofit callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * Index into addressBookDialog.getDetails() of the chosen row; it starts at 0, so pressing the
     * button without tapping a row validates the first entry.
     */
    int getSelectedAddressPosition=0;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;
    Button btnSetDeliveryAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // The layout supplies its own toolbar views, so the default action bar is hidden.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        setCustomToolBar();
        // loadViews must run before fetchAddressbook because the success callback uses the button
        // and list that it assigns.
        loadViews();
        fetchAddressbook();
    }

    /**
     * Only the title and back arrow get behaviour here; the gift and login icons are looked up and
     * nothing more.
     */
    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Address Book");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Reached both from the system back key and from the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void loadViews(){
        recyclerViewAddressBook = findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));

        btnSetDeliveryAddress = findViewById(R.id.btnSetDeliveryAddress);
        // Stays disabled until successGetAddressbook enables it, so the click handler can index
        // addressBookDialog without it being null.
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

        // Converts the response to JSON only so it can be logged; a parse failure is printed and
        // otherwise ignored.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(json);
            Log.i("jsonObject", String.valueOf(jObj));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.addressBookDialog = body;
        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));
        // An empty array, or a first entry with an empty id, counts as no saved addresses: a toast
        // is shown and the screen closes. Only the first entry's id is checked.
        if (addressBookDialog.getDetails().length > 0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // Hands the adapter the entries themselves plus the stored default-address id;
            // selection changes made below mutate those same entries.
            addressBookAdapter = new AddressBookAdapter(AddressBook.this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS),
                    new AddressBookAdapter.AddressbookSelectionListner() {
                        @Override
                        public void getSelectedData(int position) {

                            // For example, tapping row 2 of 4 sets the index to 2 and flags
                            // entries 0, 1 and 3 false and entry 2 true, so at most one entry is
                            // flagged; notifyDataSetChanged then redraws every row.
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
        }
        else{
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Creates a new presenter on each call, with this activity as its view. Retry from the dialog
     * re-enters here, so the connectivity check runs again.
     */
    private void fetchAddressbook() {

        if (ConstantMethods.isInternetAvailable(AddressBook.this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(AddressBook.this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            showRetryDialog("No Internet connection!!");
        }

    }

    private void showRetryDialog(String message) {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(AddressBook.this);
        // The dialog cannot be cancelled, so the user must choose. OK closes the screen; Retry
        // fetches again (checking connectivity first) and may show a fresh dialog.
        aBuilder.setMessage(message).setCancelable(false)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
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


    /**
     * Sends the address with both API keys, the client token and the selected merchant id. Both
     * callbacks dismiss the loading dialog first.
     */
    private void validateSelectedAddress(final String address) {



        progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");

        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,
                Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), address);

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Code "1" marks the address deliverable. The method stores both flags, the
                    // address, the minimum order amount and the distance, saves the chosen entry's
                    // id as the new default, and then closes the screen.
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
                        // Any other code clears only the deliverable flag and shows the server's
                        // message; the screen stays open so another address can be picked.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }
                } else {
                    // A non-2xx reply is only logged: no preference changes and the screen stays
                    // open.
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
    public void error() {
        // A failed fetch offers the same choice as the offline dialog. Nothing is shown once the
        // screen is closing.
        if (!isFinishing()) {
            showRetryDialog("Unable to load saved addresses");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
