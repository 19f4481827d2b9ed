/*
 * Shows the user's saved addresses as a list, lets them pick one, and asks the server whether that
 * address can be delivered to. onCreate sets up the toolbar and list, then fetchAddressbook asks
 * AddressBookPresenterIml, built with this activity as its view, for the saved book.
 * successGetAddressbook stores the result in addressBookDialog and builds the adapter. The
 * adapter's selection callback records the chosen index in getSelectedAddressPosition, which the
 * set-delivery button uses to send that address to validateAddress. A positive check writes the
 * delivery details and the chosen address id into PreferenceStorage and closes the screen.
 */
package com.jalrenia.activity;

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
import com.jalrenia.R;
import com.jalrenia.adapters.AddressBookAdapter;
import com.jalrenia.model.AddressBookPresenterIml;
import com.jalrenia.pojo.Map.ValidateAddress;
import com.jalrenia.pojo.addressBookResponse.AddressBookDialog;
import com.jalrenia.presenter.AddressBookPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgLoginOrLogout;
    private ImageView imgGiftIcon;
    /**
     * Index into addressBookDialog's details array of the picked row. It starts at 0, so pressing
     * the button without tapping a row validates the first address.
     */
    int getSelectedAddressPosition = 0;
    Button btnSetDeliveryAddress;
    RecyclerView recyclerViewAddressBook;
    /**
     * Loading dialog shown while the address check runs. Both Retrofit callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Set by successGetAddressbook. The button handler and the validation callback both index into
     * its details array, so it must be set before the button can be pressed.
     */
    AddressBookDialog addressBookDialog;
    PreferenceStorage preferenceStorage;
    AddressBookAdapter addressBookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        fetchAddressbook();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Address Book");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressBook.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen, and the toolbar back arrow routes through here as well.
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
                // Sends the address text of the row picked through the adapter's selection
                // callback.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        // 0 is View.VISIBLE, so the button is shown once data arrives.
        btnSetDeliveryAddress.setVisibility(0);
        // The response is turned back into JSON only for logging. A parse failure is printed and
        // does not stop the method.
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
        // A list is shown only when there is at least one entry and the first entry's id is
        // non-empty; the first id must be non-null for this check. An empty array, or a blank
        // first id, falls through to the toast-and-finish path.
        if (addressBookDialog.getDetails().length > 0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // The adapter receives the details array, the saved default address id from
            // preferences, and a selection listener.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    // Marks only the tapped row as selected, clears every other row's flag, and
                    // then redraws the whole list. For example, tapping position 2 of 4 leaves
                    // rows 0, 1 and 3 false.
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
            return;
        }
        // Reached when the book is empty or its first id is blank. The user is told and the screen
        // closes.
        Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void error() {
    }

    private void fetchAddressbook() {
        // With a connection, the presenter is asked for the book using the stored client token.
        if (ConstantMethods.isInternetAvailable(this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
            return;
        }
        // When offline, a non-cancelable dialog offers two choices. OK closes the screen and Retry
        // runs this method again, so the user must pick one.
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
        aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddressBook.this.finish();
                dialog.dismiss();
            }
        }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AddressBook.this.fetchAddressbook();
            }
        });
        aBuilder.show();
    }

    private void validateSelectedAddress(final String address) {
        // Kept in a field so that both callbacks can dismiss it.
        progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");
        // The request carries both API keys, the client token and the selected merchant id from
        // preferences, plus the raw address text.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // A code of "1" is the only value treated as deliverable.
                    if (response.body().getCode().equals("1")) {
                        // Saves the deliverable flag, the address, and the minimum order and
                        // distance from the response details. It also makes the selected entry's
                        // id the stored default, which successGetAddressbook hands to the adapter
                        // next time.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        AddressBook.this.finish();
                        return;
                    }
                    // Any other code clears the deliverable flag and shows the server's message,
                    // leaving the screen open so another address can be picked.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    return;
                }
                // An unsuccessful HTTP response is only logged, and the screen stays open.
                Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // On network failure the dialog is dismissed and the message logged, and the
                // screen stays open.
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that library can apply its
        // fonts to this activity's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
