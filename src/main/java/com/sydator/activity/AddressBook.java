/*
 * Shows the user's saved addresses, lets them pick one and, once the server accepts it for the
 * selected merchant, stores it as the delivery address. onCreate binds the toolbar and list, then
 * asks AddressBookPresenterIml for the book with the stored client token. The presenter answers
 * through successGetAddressbook, which fills the list or closes the screen when nothing is saved.
 * Row taps only update the selected index and each entry's selected flag. The delivery-address
 * button sends the chosen entry's address to validateAddress. The loaded addressBookDialog and
 * getSelectedAddressPosition are the state shared by the callback, the row listener and the
 * button.
 */
package com.sydator.activity;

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
import com.sydator.R;
import com.sydator.adapters.AddressBookAdapter;
import com.sydator.model.AddressBookPresenterIml;
import com.sydator.pojo.Map.ValidateAddress;
import com.sydator.pojo.addressBookResponse.AddressBookDialog;
import com.sydator.presenter.AddressBookPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView{
    RecyclerView recyclerViewAddressBook;
    Button btnSetDeliveryAddress;
    AddressBookAdapter addressBookAdapter;
    /**
     * Null until successGetAddressbook runs, and the button's click handler dereferences it. That
     * is why the button starts out disabled.
     */
    AddressBookDialog addressBookDialog;
    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn;
    private ImageView imgLoginOrLogout,imgGiftIcon;
    private TextView txtToolbarTitle;
    /**
     * Index into addressBookDialog.getDetails(). It stays 0 when the user taps no row, so the
     * first saved address is the one sent for validation.
     */
    int getSelectedAddressPosition =0;
    /**
     * Replaced on every validateSelectedAddress call and dismissed in both onResponse and
     * onFailure.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        // Runs last because the success callback enables btnSetDeliveryAddress and sets the
        // RecyclerView's adapter, and both views must already be bound by loadViews.
        fetchAddressbook();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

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
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));
        btnSetDeliveryAddress = findViewById(R.id.btnSetDeliveryAddress);
        // Enabled once the address book has been loaded
        btnSetDeliveryAddress.setEnabled(false);

        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the address string of the currently selected entry. This is only reachable
                // after the book has loaded, because the button is enabled in
                // successGetAddressbook.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.i("jsonObject", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addressBookDialog = body;
        Log.i("addressBookDialog",String.valueOf(body.getDetails().length));
        // An empty details array, or a first entry whose id is "", counts as having no saved
        // address. For example, one entry with id "" shows the toast and closes the screen.
        if (addressBookDialog.getDetails().length>0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // The adapter is given the stored KEY_DEFAULT_ADDRESS value, which is the entry id
            // saved after a successful validation.
            addressBookAdapter = new AddressBookAdapter(this,addressBookDialog.getDetails(),preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {

                    // Keeps exactly one entry selected. Tapping position 2 of 4 sets the flags to
                    // false, false, true, false, and notifyDataSetChanged then redraws every row.
                    getSelectedAddressPosition=position;

                    for (int i = 0;i<addressBookDialog.getDetails().length;i++) {
                        if (position==i) {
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
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void error() {

    }

    private void fetchAddressbook() {
        // When online, the result arrives asynchronously through successGetAddressbook, with this
        // activity passed as the view.
        if (ConstantMethods.isInternetAvailable(this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        }else {
            // Not cancelable, so the user must choose. OK closes the screen. Retry re-runs
            // fetchAddressbook, which checks connectivity again and may show this dialog again.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
        // The loading dialog is shown before the request is queued.
        progressDialog = ConstantMethods.ShowLoading(this,"Verifying Address...");
        // The request carries both API keys, the client token, the stored selected merchant id and
        // the chosen address string.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).
                validateAddress(Constants.API_KEY,Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Only code "1" makes the address the delivery address. This branch saves the
                    // deliverable flag, the full address, the min order amount and distance from
                    // the response details, and the selected entry's id as the new default, then
                    // closes the screen.
                    if (response.body().getCode().equals("1")){
                            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,address);
                            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                            Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                            Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                            preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                            finish();
                    }else {
                        // Any other code marks the order as not deliverable to this address and
                        // shows the server's message. The screen stays open so another entry can
                        // be picked.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                        ConstantMethods.ShowToastMsg(AddressBook.this,response.body().getMsg());
                    }
                }else {
                    // A non-2xx response is only logged. Nothing is stored and the screen stays
                    // open.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // On a network failure the dialog is closed and the message is logged. No
                // preference changes.
                progressDialog.dismiss();
                Log.i("getMessage",String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
