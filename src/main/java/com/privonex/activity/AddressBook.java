/*
 * Screen that lists the user's saved addresses and lets them choose one for delivery. On creation
 * it checks connectivity and asks a presenter for the address book using the stored client token.
 * The presenter answers through successGetAddressbook, which fills the list and enables the
 * set-address button. Pressing that button sends the chosen address to a validation endpoint. When
 * the server accepts it, the delivery flags, address, minimum order, distance and default address
 * id are saved in preferences and the screen closes.
 */
package com.privonex.activity;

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
import com.privonex.R;
import com.privonex.adapters.AddressBookAdapter;
import com.privonex.model.AddressBookPresenterIml;
import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.pojo.addressBookResponse.AddressBookDialog;
import com.privonex.presenter.AddressBookPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgLoginOrLogout, imgGiftIcon;

    RecyclerView recyclerViewAddressBook;
    PreferenceStorage preferenceStorage;
    AddressBookAdapter addressBookAdapter;
    /**
     * Stays null until successGetAddressbook runs; the button stays disabled until then, so its
     * click handler is not reached without data.
     */
    AddressBookDialog addressBookDialog;

    Button btnSetDeliveryAddress;

    /**
     * Index into addressBookDialog.getDetails(). It starts at 0, so pressing the button before
     * tapping any row validates the first address.
     */
    int getSelectedAddressPosition = 0;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);

        // The layout supplies its own toolbar (see setCustomToolBar), so the default action bar is
        // hidden.
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        setCustomToolBar();

        loadViews();
        // Runs after loadViews because the success callback uses the RecyclerView and the button
        // that loadViews binds.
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
            public void onClick(View v) {
                AddressBook.this.onBackPressed();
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
        // Disabled here and enabled only in successGetAddressbook, once addressBookDialog holds
        // data to index into.
        btnSetDeliveryAddress.setEnabled(false);

        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the address text of the selected entry is sent for validation; its id is
                // read later, when the validation succeeds.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body)
    {

        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        // Serialises the response back to JSON and parses it into a JSONObject only so it can be
        // logged. A JSONException is printed and does not stop the rest of the method.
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

        Log.i("addressBookDialog", String.valueOf(addressBookDialog.getDetails().length));
        // The list is shown only when there is at least one entry and the first entry's id is not
        // blank. Otherwise, for example with zero entries, a toast appears and the screen closes.
        if (addressBookDialog.getDetails().length > 0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            // The adapter receives the stored default address id. That id is the one written at
            // the end of a successful validation, so the last chosen address can be marked.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int Position)
                {
                    // Records the tapped row and sets the selected flag on exactly that entry. For
                    // example, tapping position 2 of four entries sets entry 2 to true and entries
                    // 0, 1 and 3 to false before the list redraws.
                    getSelectedAddressPosition = Position;
                    for(int i=0;i<addressBookDialog.getDetails().length;i++)
                    {
                        if(Position==i)
                        {
                            addressBookDialog.getDetails()[i].setPositionSelected(true);
                        }
                        else
                        {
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

    }

    @Override
    public void error()
    {

    }

    private void fetchAddressbook() {
        // Without connectivity a non-cancelable dialog appears. OK closes the screen, and Retry
        // reruns this whole method, so connectivity is checked again and the dialog can reappear.
        if (ConstantMethods.isInternetAvailable(this)) {
            // A new presenter is made on each call with this activity as its view. Its result
            // comes back through successGetAddressbook or error.
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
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
    }

    private void validateSelectedAddress(final String getAddress)
    {
        // The loading dialog is dismissed in both onResponse and onFailure, so it closes whatever
        // the outcome.
        progressDialog=ConstantMethods.ShowLoading(this,"Verifying Address...");
        // The request carries the API keys, the stored client token, the selected merchant id and
        // the raw address text.
        Call<ValidateAddress>call=RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), getAddress);
        call.enqueue(new Callback<ValidateAddress>()
        {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response)
            {
              progressDialog.dismiss();

                if (response.isSuccessful())
                {
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));

                    // A code of "1" means the address is accepted. The method then saves the
                    // delivery flags, the address, the minimum order and the distance, and saves
                    // the selected entry's id as the default before closing. Any other code clears
                    // the deliverable flag and shows the server's message, leaving the screen open
                    // for another choice.
                    if(response.body().getCode().equals("1"))
                    {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,getAddress);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    }
                    else
                    {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this,response.body().getMsg());
                    }

                }
                else {
                    // A non-2xx response is only logged. Nothing is saved and the screen stays
                    // open.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));

                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
            // A network failure is only logged, so the user stays on the list and can press the
            // button again.
            progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }



    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with Calligraphy so the screen's views are inflated with its
        // custom font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
