/*
 * Lets a user pick one saved address and make it the delivery address. On creation it builds the
 * toolbar and list, then, if the device is online, asks a presenter for the address book using the
 * stored client token. The presenter answers through successGetAddressbook, which fills the list
 * and enables the button. The adapter's selection listener then tracks the chosen index and flags
 * that entry. Tapping the button sends the chosen address text to a validateAddress endpoint, and
 * a code of "1" stores the delivery details in preferences and closes the screen.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.adapters.AddressBookAdapter;
import com.talletec.model.AddressBookPresenterIml;
import com.talletec.pojo.Map.ValidateAddress;
import com.talletec.pojo.addressBookResponse.AddressBookDialog;
import com.talletec.presenter.AddressBookPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.AddressBookView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {

    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewAddressBook;
    AddressBookAdapter addressBookAdapter;
    AddressBookDialog addressBookDialog;
    ProgressDialog progressDialog;
    Button btnSetDeliveryAddress;
    /**
     * Index into addressBookDialog.getDetails() of the chosen address. It starts at 0, so the
     * button validates the first entry if the user never taps one.
     */
    int getSelectedAddressPosition = 0;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // The default action bar is hidden because setCustomToolBar wires up a toolbar from the
        // layout instead.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(AddressBook.this);
        setCustomToolBar();
        // loadViews must run before fetchAddressbook, because the success callback enables
        // btnSetDeliveryAddress, which loadViews looks up.
        loadViews();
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
        recyclerViewAddressBook = findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));

        btnSetDeliveryAddress = findViewById(R.id.btnSetDeliveryAddress);
        // The button stays disabled until successGetAddressbook stores addressBookDialog, which
        // the click handler reads.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates the address text of whichever entry the selection listener last
                // recorded.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }


    @Override
    public void successGetAddressbook(AddressBookDialog addressBookDialog) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);

        // Round-trips the response through Gson into a JSONObject only to log it. A JSONException
        // here is printed and otherwise ignored.
        Gson gson = new GsonBuilder().create();
        String myJson = gson.toJson(addressBookDialog);
        try {
            JSONObject jsonObject  = new JSONObject(myJson);
            Log.i("jsonObject",String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kept in a field because the button handler, the selection listener and
        // validateSelectedAddress all read it later.
        this.addressBookDialog = addressBookDialog;

        Log.i("addressBookDialog",String.valueOf(addressBookDialog.getDetails().length));

        // An empty list, or a first entry whose id is the empty string, counts as no saved
        // address: a toast is shown and the screen closes.
        if (this.addressBookDialog.getDetails().length <= 0 || this.addressBookDialog.getDetails()[0].getId().equals("")) {
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Besides the entries, the adapter receives the stored default address id from
            // KEY_DEFAULT_ADDRESS.
            addressBookAdapter = new AddressBookAdapter(AddressBook.this, this.addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    // Records the tapped index and flags only that entry as selected, then redraws
                    // the list. For example, tapping position 2 of 4 entries sets entries 0, 1 and
                    // 3 to false and entry 2 to true.
                    getSelectedAddressPosition = position;
                    int len = AddressBook.this.addressBookDialog.getDetails().length;
                    for (int i = 0; i < len; i++) {
                        if (position == i) {
                            AddressBook.this.addressBookDialog.getDetails()[i].setPositionSelected(true);
                        } else {
                            AddressBook.this.addressBookDialog.getDetails()[i].setPositionSelected(false);
                        }
                    }
                    addressBookAdapter.notifyDataSetChanged();
                }
            });
            recyclerViewAddressBook.setAdapter(addressBookAdapter);
        }

    }


    private void fetchAddressbook() {

        // Without a connection, a non-cancelable dialog offers two choices. OK closes the screen,
        // and Retry calls this method again, which can repeat until the device is online.
        if (ConstantMethods.isInternetAvailable(this)) {
            // The presenter receives this activity as its view, so its result comes back through
            // successGetAddressbook or error.
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(AddressBook.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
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


    @Override
    public void error() {

    }


    private void validateSelectedAddress(String addressText) {

        // The loading dialog is dismissed in both onResponse and onFailure, so it closes whatever
        // the outcome.
        progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");

        // Sends both API keys, the client token, the selected merchant id and the raw address
        // text. enqueue runs the call asynchronously, and Retrofit on Android delivers the
        // callbacks on the main thread.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).
                validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        addressText);

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // A body code of "1" means the address is deliverable. The flags, the address
                    // text, the minimum order amount and the distance are saved, and then the
                    // screen closes.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, addressText);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // Saving the chosen entry's id means the adapter receives it as the
                        // default the next time this screen opens.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    } else {
                        // Any other code clears the deliverable flag and shows the server's
                        // message, leaving the screen open so another address can be tried.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this,response.body().getMsg());
                    }
                } else {
                    // A non-2xx HTTP response is only logged: no preferences change and the screen
                    // stays open.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only dismisses the dialog and logs the message.
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets this activity's views use its configured
        // custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
