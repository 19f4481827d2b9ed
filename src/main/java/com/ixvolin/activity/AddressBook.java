/*
 * Shows the user's saved addresses and lets them pick one for delivery. onCreate sets up the
 * toolbar and views, then fetchAddressbook asks AddressBookPresenterIml for the list using the
 * stored client token. The presenter reports back through successGetAddressbook, which fills the
 * adapter. Taps in the adapter update getSelectedAddressPosition and each entry's selected flag,
 * and the delivery button sends that entry's address to the validateAddress endpoint. A code of
 * "1" writes the delivery details and the default address id to PreferenceStorage and closes the
 * screen. addressBookDialog is the state shared by all these steps.
 */
package com.ixvolin.activity;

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
import com.ixvolin.R;
import com.ixvolin.adapters.AddressBookAdapter;
import com.ixvolin.model.AddressBookPresenterIml;
import com.ixvolin.pojo.Map.ValidateAddress;
import com.ixvolin.pojo.addressBookResponse.AddressBookDialog;
import com.ixvolin.presenter.AddressBookPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView
{
    RecyclerView recyclerViewAddressBook;
    AddressBookAdapter addressBookAdapter;
    /**
     * Index of the chosen entry in addressBookDialog's details; it starts at 0, so pressing the
     * button without tapping a row validates the first address.
     */
    int getSelectedAddressPosition=0;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    PreferenceStorage preferenceStorage;
    ProgressDialog progressDialog;
    /**
     * Last list received from the presenter; null until successGetAddressbook runs, and read by
     * the button handler and the validation callback.
     */
    AddressBookDialog addressBookDialog;
    Button btnSetDeliveryAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);

        // The custom toolbar views looked up in setCustomToolBar take the place of the action bar.
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(AddressBook.this);

        setCustomToolBar();
        loadViews();
        // Must run after loadViews, because the success callback uses the button and RecyclerView
        // fields that loadViews assigns.
        fetchAddressbook();
    }

    private void setCustomToolBar()
    {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Address Book");

        imgBackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    private void loadViews()
    {
        recyclerViewAddressBook=findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));

        btnSetDeliveryAddress=findViewById(R.id.btnSetDeliveryAddress);
        // Stays disabled until successGetAddressbook enables it, so a click cannot reach
        // addressBookDialog before a list has arrived.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Sends the address text of the chosen entry to be checked; that entry's id is
                // saved as the default only if the check passes.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog body)
    {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);

            // Re-serialises the response to JSON only to log it; a parse failure is printed and
            // does not stop the method.
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(body);
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                Log.i("jsonObject", String.valueOf(jsonObject));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


        addressBookDialog=body;
        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));

        // An empty array, or a first entry whose id is empty, counts as no saved addresses; for
        // example, a response with zero details shows "No saved address" and finishes the
        // activity.
        if(addressBookDialog.getDetails().length>0 && !addressBookDialog.getDetails()[0].getId().equals(""))
        {
            // The stored KEY_DEFAULT_ADDRESS id goes to the adapter together with the details
            // array and a listener that is called on each tap.
            addressBookAdapter = new AddressBookAdapter(AddressBook.this, addressBookDialog.getDetails(), preferenceStorage.getStringData
                    (PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int selectedPostion) {
                    getSelectedAddressPosition = selectedPostion;
                    // Clears every other entry's flag so only one stays selected: choosing 2 in a
                    // list of four sets index 2 to true and 0, 1 and 3 to false, then
                    // notifyDataSetChanged redraws every row.
                    for (int i = 0; i < addressBookDialog.getDetails().length; i++) {
                        if (selectedPostion == i)
                            addressBookDialog.getDetails()[i].setPositionSelected(true);
                        else
                            addressBookDialog.getDetails()[i].setPositionSelected(false);
                    }
                    addressBookAdapter.notifyDataSetChanged();
                }
            });
            recyclerViewAddressBook.setAdapter(addressBookAdapter);
        }
        else
        {
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void fetchAddressbook()
    {
        // Without a connection, a non-cancelable dialog offers two choices. OK closes the screen.
        // Retry calls this method again, so the dialog can repeat until the network is back.
        if(ConstantMethods.isInternetAvailable(AddressBook.this))
        {
            AddressBookPresenter addressBookPresenter=new AddressBookPresenterIml(AddressBook.this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        }
        else
        {
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            fetchAddressbook();
                        }
                    });
            aBuilder.show();
        }
    }

    private void validateSelectedAddress(final String fullAddress)
    {
        // The loading dialog is dismissed in both onResponse and onFailure, so every finished call
        // clears it.
        progressDialog = ConstantMethods.ShowLoading(AddressBook.this,"Verifying Address...");
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        fullAddress);
        call.enqueue(new Callback<ValidateAddress>()
        {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response)
            {
                progressDialog.dismiss();
                if(response.isSuccessful())
                {
                    Log.i("KEY_MAP_ADD_MINORDER",String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Only code "1" stores the two flags, the full address, the minimum order
                    // amount and the distance, makes the chosen entry's id the default address,
                    // and closes the screen.
                    if(response.body().getCode().equals("1"))
                    {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,fullAddress);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());

                        Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,
                                addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                        finish();
                    }
                    else
                    {
                        // Any other code clears the deliverable flag and shows the server's
                        // message. The screen stays open so another address can be chosen.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
                    }

                }
                else
                {
                    // A non-2xx response is only logged: no preferences change and the user sees
                    // no message.
                    Log.i("KEY_MAP_ADD_MINORDER",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t)
            {
                // Network failures likewise only log the message, after the dialog is gone.
                progressDialog.dismiss();
                Log.i("getMessage",String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with Calligraphy so the activity's views use its configured
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void error()
    {

    }
}
