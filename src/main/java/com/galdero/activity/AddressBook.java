/*
 * Shows the user's saved delivery addresses in a list, lets one be picked, and checks the pick
 * with the server before storing it as the delivery address. onCreate hides the action bar and
 * wires the toolbar and list, then fetchAddressbook builds a presenter with this activity as its
 * view, but only when the network is up. Taps in the adapter update getSelectedAddressPosition and
 * a selected flag on each entry. The button sends that entry's address to validateSelectedAddress,
 * and a reply code of "1" writes the delivery details to PreferenceStorage and closes the screen.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.adapters.AddressBookAdapter;
import com.galdero.model.AddressBookPresenterIml;
import com.galdero.pojo.Map.ValidateAddress;
import com.galdero.pojo.addressBookResponse.AddressBookDialog;
import com.galdero.presenter.AddressBookPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.AddressBookView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
    /**
     * Last address book received. It stays null until successGetAddressbook runs, and both the
     * button click and the validation reply index into its details array.
     */
    AddressBookDialog addressBookDialog;
    RecyclerView recyclerViewAddressBook;
    AddressBookAdapter addressBookAdapter;
    /**
     * Index into addressBookDialog.getDetails() of the chosen entry. It starts at 0, so pressing
     * the button before tapping any row validates the first address.
     */
    int getSelectedAddressPosition = 0;
    PreferenceStorage preferenceStorage;
    Button btnSetDeliveryAddress;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    /**
     * Loading dialog for address validation, replaced on each validateSelectedAddress call and
     * dismissed by both of its callbacks.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        // Created before fetchAddressbook runs, because that method reads the client token from
        // it.
        preferenceStorage=new PreferenceStorage(AddressBook.this);
        setCustomToolBar();
        loadViews();
        // Runs after loadViews because successGetAddressbook uses the button and the list that
        // loadViews looks up.
        fetchAddressbook();
    }

    private void setCustomToolBar() {
        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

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
        recyclerViewAddressBook=(RecyclerView)findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(AddressBook.this));

        btnSetDeliveryAddress=(Button)findViewById(R.id.btnSetDeliveryAddress);
        // Stays disabled until successGetAddressbook enables it, so a click cannot index into an
        // addressBookDialog that is still null.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored position indexes the same details array the adapter was built from,
                // so the address sent is the one on the highlighted row.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog _addressBookDialog) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        // Serialises the response with Gson and parses it back only to log it. A parse failure is
        // printed and otherwise ignored.
        Gson gson = new GsonBuilder().create();
        String json=gson.toJson(_addressBookDialog);
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(json);
            Log.i("jsonObject",String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addressBookDialog=_addressBookDialog;
        Log.i("addressBookDialog",String.valueOf(addressBookDialog.getDetails().length));
        // An empty details array and a first entry with an empty id both count as having no saved
        // addresses. In either case a toast is shown and the screen closes, so for example a
        // single entry with id "" never reaches the list.
        if (addressBookDialog.getDetails().length>0) {
            if (!addressBookDialog.getDetails()[0].getId().equals("")) {
                // The adapter receives the entries, the stored default-address id and a listener
                // that reports tapped positions back to this activity.
                addressBookAdapter = new AddressBookAdapter(AddressBook.this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                    @Override
                    public void getSelectedData(int position) {
                        getSelectedAddressPosition = position;
                        // Marks only the tapped entry as selected and clears every other one, so
                        // at most one flag is set. For example, tapping position 2 of 4 gives
                        // false, false, true, false, and notifyDataSetChanged then redraws every
                        // row.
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
        }else {
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }

    }
    private void fetchAddressbook(){
            // When offline, shows a dialog that cannot be cancelled. OK closes the screen, and
            // Retry dismisses it and calls this method again, which shows the same dialog while
            // there is still no connection.
            if (ConstantMethods.isInternetAvailable(this)) {
                AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(AddressBook.this);
                // Sends the saved client token. The outcome comes back through this activity,
                // which was passed to the presenter as its view.
                addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(AddressBook.this);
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

    @Override
    public void error() {
        // Load failure dialog. OK closes the screen, and Retry repeats the whole fetch, including
        // the connectivity check.
        new AlertDialog.Builder(AddressBook.this)
                .setMessage("Unable to load saved addresses")
                .setCancelable(false)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        fetchAddressbook();
                    }
                })
                .show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void validateSelectedAddress(final String address) {
        // Kept in a field so the response and failure callbacks can both dismiss it.
        progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");
        // Sends the API key, the second key constant, the client token, the selected merchant id
        // and the raw address string to the validateAddress endpoint.
        Call<ValidateAddress> validateAddressResponseCall = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,Constants.Hack_api_key,preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),address);
        validateAddressResponseCall.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Only code "1" accepts the address. It sets the deliverable and map-selected
                    // flags and stores the address, the minimum order amount, the distance and the
                    // chosen entry's id as the new default, then closes the screen.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // Reads getSelectedAddressPosition when the reply arrives, so a tap made
                        // during validation changes which id is saved.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();

                    } else {
                        // Any other code marks the address as not deliverable and shows the
                        // server's message. The screen stays open so the user can choose another
                        // address.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }

                } else {
                    // A non-2xx reply is only logged, and the user sees no message.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only dismisses the loading dialog and logs the message,
                // leaving the screen as it was.
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }
}
