/*
 * Shows the user's saved addresses and lets them pick one as the delivery address. On creation it
 * fetches the address book through AddressBookPresenterIml, which calls back
 * successGetAddressbook; that callback stores the response, fills the list and enables the button.
 * Tapping a row records its index in getSelectedAddressPosition and marks only that entry as
 * selected. The button sends the chosen address text to the validateAddress endpoint. Only a
 * response code of "1" saves the address, minimum order, distance and default-address id to
 * preferences and closes the screen.
 */
package com.zalrenix.activity;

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
import com.zalrenix.R;
import com.zalrenix.adapters.AddressBookAdapter;
import com.zalrenix.model.AddressBookPresenterIml;
import com.zalrenix.pojo.Map.ValidateAddress;
import com.zalrenix.pojo.addressBookResponse.AddressBookDialog;
import com.zalrenix.presenter.AddressBookPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
    RecyclerView recyclerViewAddressBook;
    PreferenceStorage preferenceStorage;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    AddressBookAdapter addressBookAdapter;
    /**
     * Last address book response, null until successGetAddressbook runs; the button stays disabled
     * until then because its click handler reads from this field.
     */
    AddressBookDialog addressBookDialog;

    /**
     * Loading dialog shown during address validation and dismissed in both Retrofit callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * Index into addressBookDialog.getDetails() of the tapped row. It starts at 0, so pressing the
     * button without tapping any row validates the first address.
     */
    int getSelectedAddressPosition=0;
    Button btnSetDeliveryAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // Hides the theme's action bar, because the layout supplies its own toolbar views, which
        // setCustomToolBar wires up.
        getSupportActionBar().hide();

        // Must be created before fetchAddressbook runs, because that method reads the client token
        // from it.
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        fetchAddressbook();
    }


    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout =(ImageView)findViewById(R.id.imgLoginOrLogout);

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

    private void loadViews(){
        recyclerViewAddressBook = (RecyclerView)findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));

        btnSetDeliveryAddress = (Button)findViewById(R.id.btnSetDeliveryAddress);
        // Kept disabled until an address book arrives, so the click handler never runs while
        // addressBookDialog is still null.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the address text of the currently selected entry rather than its id.
                validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }
    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        // Round-trips the response through Gson into a JSONObject only to log it; a parse failure
        // is printed and does not stop the method.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject jsonObject=new JSONObject(json);
            Log.i("jsonObject", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addressBookDialog=body;

        Log.i("addressBookDialog", String.valueOf(body.getDetails().length));
        // Treats an empty array, or a first entry whose id equals "", as having no saved
        // addresses, and closes the screen after a toast.
        if (addressBookDialog.getDetails().length>0&&!addressBookDialog.getDetails()[0].getId().equals(""))
        {
            // Builds the adapter from the details array, the stored KEY_DEFAULT_ADDRESS value and
            // a listener that receives the tapped row's position.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS),
                    new AddressBookAdapter.AddressbookSelectionListner() {
                        @Override
                        public void getSelectedData(int position) {
                            // Sets positionSelected true on the tapped entry only and false on all
                            // others, then redraws every row. For example, tapping row 2 of 4
                            // leaves entries 0, 1 and 3 unselected.
                            getSelectedAddressPosition=position;
                            for (int i=0;i<addressBookDialog.getDetails().length;i++){
                                if (position==i){
                                    addressBookDialog.getDetails()[i].setPositionSelected(true);
                                }
                                else {

                                    addressBookDialog.getDetails()[i].setPositionSelected(false);}
                            }

                            addressBookAdapter.notifyDataSetChanged();

                        }
                    });
            recyclerViewAddressBook.setAdapter(addressBookAdapter);

        }
        else {
            Toast.makeText(this,"No saved address",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void fetchAddressbook() {
        // Checks connectivity first. When offline, a non-cancelable dialog either closes the
        // screen or calls this method again, which can show the same dialog again.
        if (ConstantMethods.isInternetAvailable(this)) {
            // The presenter receives this activity as its AddressBookView and is queried with the
            // stored client token; its result arrives through successGetAddressbook or error.
            AddressBookPresenter addressBookPresenter =new AddressBookPresenterIml(this);
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));

        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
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

    private void validateSelectedAddress(String address){
        progressDialog= ConstantMethods.ShowLoading(this,"Verifying Address...");
        // Sends both API keys, the client token, the selected merchant id and the address text;
        // the response code decides whether the address is accepted.
        Call<ValidateAddress> call= RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key,preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),address);
        call.enqueue(new retrofit2.Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Only code "1" is accepted. The address is stored along with deliverability
                    // flags and the server's minimum order and distance for it.
                    if (response.body().getCode().equals("1")){
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // Stores the selected entry's id as the default address, and the adapter
                        // receives that value the next time this screen opens.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,
                                addressBookDialog.getDetails()[getSelectedAddressPosition].getId());
                    // Closes only after acceptance, so after a rejection the user can pick another
                    // address.
                    finish();

                    }
                    else {
                        // Any other code marks the order as not deliverable and shows the server's
                        // message while the screen stays open.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                        ConstantMethods.ShowToastMsg(AddressBook.this,response.body().getMsg());
                    }
                }
                else {
                    // An HTTP error is only logged, and the stored deliverability flag keeps its
                    // previous value.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }

            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only dismisses the loading dialog and logs the message; no
                // preference changes.
                progressDialog.dismiss();
                Log.i("getMessage",String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void error() {
        
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so this activity's text views use its configured
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
