/*
 * Shows the user's saved addresses, lets them pick one, checks it with the server, and on success
 * stores delivery details in preferences and closes. onCreate sets up the toolbar and list, then
 * fetchAddressbook asks a presenter for the list using the stored client token, passing this
 * activity as the view. successGetAddressbook fills the RecyclerView, and its selection listener
 * keeps getSelectedAddressPosition and each entry's selected flag in step. The button then sends
 * the chosen address to validateSelectedAddress. addressBookDialog and getSelectedAddressPosition
 * are the state shared between the list callback and the button.
 */
package com.qualafen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.qualafen.R;
import com.qualafen.adapters.AddressBookAdapter;
import com.qualafen.model.AddressBookPresenterIml;
import com.qualafen.pojo.Map.ValidateAddress;
import com.qualafen.pojo.addressBookResponse.AddressBookDialog;
import com.qualafen.presenter.AddressBookPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
    RecyclerView recyclerViewAddressBook;
    AddressBookAdapter addressBookAdapter;
    PreferenceStorage preferenceStorage;
    ProgressDialog progressDialog;
    Button btnSetDeliveryAddress;
    /**
     * Index into addressBookDialog.getDetails() of the chosen row. It starts at 0, so pressing the
     * button without tapping a row validates the first address.
     */
    int getSelectedAddressPosition = 0;
    /**
     * Last list received in successGetAddressbook. It is null until then, which is why the button
     * starts disabled.
     */
    AddressBookDialog addressBookDialog;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // The default action bar is hidden because the layout's own toolbar views, wired in
        // setCustomToolBar, take its place.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        // The views must be found before the fetch starts, because successGetAddressbook touches
        // the button and the RecyclerView.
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
                // The toolbar back icon goes through the same path as the hardware back key, so
                // both end the activity.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity finishes after the default back handling runs.
        finish();
    }

    private void loadViews() {
        recyclerViewAddressBook = (RecyclerView) findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));
        btnSetDeliveryAddress = (Button) findViewById(R.id.btnSetDeliveryAddress);
        // The button stays disabled until successGetAddressbook sets addressBookDialog, so the
        // click handler below never reads an unset list.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the address string of the currently selected entry for server validation.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        // The body is turned into JSON and parsed only so it can be logged. A parse error is
        // printed and otherwise ignored.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            Log.i("jsonObject", String.valueOf(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addressBookDialog = body;
        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));
        // The list is shown only when there is at least one entry and the first entry's id is not
        // empty. For example, zero entries, or one entry with id "", shows "No saved address" and
        // closes the activity.
        if (addressBookDialog.getDetails().length > 0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // The adapter receives the stored default address id along with the entries and a
            // listener for row taps.
            addressBookAdapter = new AddressBookAdapter(AddressBook.this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    // The tapped index is recorded so the button validates that entry. Then
                    // exactly one entry is flagged as selected. For example, tapping position 2 in
                    // a list of 4 sets entry 2 true and entries 0, 1 and 3 false, and the adapter
                    // is refreshed to redraw them.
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
            Toast.makeText(AddressBook.this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void fetchAddressbook() {
        // When a connection is available, a presenter is built with this activity as the view and
        // asked for the saved addresses tied to the stored client token.
        if (ConstantMethods.isInternetAvailable(AddressBook.this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(AddressBook.this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            // When offline, a dialog that cannot be cancelled is shown. OK closes the activity.
            // Retry calls fetchAddressbook again, which re-checks the connection and may show this
            // dialog again.
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(AddressBook.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            AddressBook.this.finish();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            fetchAddressbook();
                        }
                    });
            aBuilder.show();
        }
    }

    private void validateSelectedAddress(final String address) {
        // A loading dialog is shown for the duration of the request. Both onResponse and onFailure
        // dismiss it first.
        progressDialog = ConstantMethods.ShowLoading(AddressBook.this, "Verifying Address...");
        // The request carries both API keys, the client token, the selected merchant id and the
        // address text. enqueue runs it asynchronously and delivers the result to the callbacks
        // below.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // A code of "1" means the address was accepted. The app then marks the order
                    // as deliverable and an address as selected, and stores the address, minimum
                    // order amount and distance for later screens.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // The chosen entry's id becomes the new default, so the next list is built
                        // with it as the default id. The activity then closes.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    } else {
                        // For any other code, the deliverable flag is cleared and the server's
                        // message is shown. The activity stays open so another address can be
                        // picked.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }
                } else {
                    // A non-2xx HTTP response is only logged. No preference changes, and the
                    // activity stays open.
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

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to this activity's
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
