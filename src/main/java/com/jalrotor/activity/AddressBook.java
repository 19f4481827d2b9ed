/*
 * Shows the user's saved addresses in a list, lets one be chosen, and checks it with the server
 * before storing it as the delivery address. onCreate sets up the toolbar and list, then
 * fetchAddressbook creates a presenter with the stored client token, or shows an offline dialog
 * with a retry. successGetAddressbook receives the book, keeps it in addressBookDialog, enables
 * the button and builds the adapter, whose selection listener updates getSelectedAddressPosition.
 * The button sends that row's address to validateSelectedAddress, whose Retrofit callback writes
 * delivery state into PreferenceStorage and closes the screen when the server returns code "1".
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.adapters.AddressBookAdapter;
import com.jalrotor.model.AddressBookPresenterIml;
import com.jalrotor.pojo.Map.ValidateAddress;
import com.jalrotor.pojo.addressBookResponse.AddressBookDialog;
import com.jalrotor.presenter.AddressBookPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.AddressBookView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {

    private TextView txtToolbarTitle;

    private ImageView imgGiftIcon,imgBackBtn,imgLoginOrLogout;
    RecyclerView recyclerViewAddressBook;
    /**
     * Last book passed to successGetAddressbook; it is null until then, and both the button click
     * and the validation callback index into its details array.
     */
    AddressBookDialog addressBookDialog ;
    AddressBookAdapter addressBookAdapter ;
    PreferenceStorage preferenceStorage;
    ProgressDialog progressDialog;
    Button btnSetDeliveryAddress;
    /**
     * Index into addressBookDialog.getDetails() of the row last chosen; it starts at 0, so
     * pressing the button before tapping any row validates the first address.
     */
    int getSelectedAddressPosition = 0 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        // Created before fetchAddressbook runs, because that call reads the client token from it.
        preferenceStorage= new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        // Runs after loadViews because the success callback uses the button and the RecyclerView
        // that loadViews looks up.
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
        // Kept disabled until successGetAddressbook has stored a book, so the click handler cannot
        // index into a null addressBookDialog.
        btnSetDeliveryAddress.setEnabled(false);

        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Only the address text of the selected row is sent; the server's answer decides
              // whether it becomes the delivery address.
              validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
            }
        });
    }


    @Override
    public void successGetAddressbook(AddressBookDialog body) {
        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);
        // Converts the body to JSON only to log it; a JSONException is printed and processing
        // continues.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.i("jsonObject", String.valueOf(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        addressBookDialog = body;

        Log.i("addressBookDialog", String.valueOf(addressBookDialog.getDetails().length));

        // An empty details array, or a first entry whose id is "", counts as no saved address. For
        // example, one entry with id "" shows the toast and closes the screen.
        if(addressBookDialog.getDetails().length>0 && !addressBookDialog.getDetails()[0].getId().equals("")) {


            // The stored default address id is passed so the adapter can mark that row; the
            // listener below tracks later taps.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(),preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    // Marks exactly one entry: choosing position 2 of 4 sets entries 0, 1 and 3 to
                    // false and entry 2 to true, then notifyDataSetChanged redraws every row.
                    getSelectedAddressPosition  = position ;
                    for(int i = 0;i< addressBookDialog.getDetails().length;i++){
                        if(position == i){
                            addressBookDialog.getDetails()[i].setPositionSelected(true);
                        }
                        else{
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
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Does nothing: the list stays empty and the button stays disabled.
     */
    @Override
    public void error() {

    }

    private void fetchAddressbook() {

        // Offline, the dialog cannot be dismissed by tapping outside it. OK closes the activity;
        // Retry dismisses it and calls this method again, which checks the network again and may
        // show another dialog.
        if (ConstantMethods.isInternetAvailable(this)) {
            AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
            // A new presenter is created on each attempt, with this activity as its view.
            addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface .dismiss();
                    fetchAddressbook();
                }
            });
            aBuilder.show();
        }

    }

    private void validateSelectedAddress(final String address) {
            // Kept in a field so both onResponse and onFailure can dismiss it.
            progressDialog = ConstantMethods.ShowLoading(this,"Verifying Address...");
        // Sends both API keys, the client token, the selected merchant id and the raw address
        // string.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), address);

        call.enqueue(new retrofit2.Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                        Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Code "1" is the accepted case: it sets both flags, stores the address,
                    // minimum order amount and distance, records the chosen row as default, and
                    // closes the screen.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,address);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());

                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        // Saving this row's id lets the adapter mark it the next time the book
                        // opens.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,addressBookDialog.getDetails()[getSelectedAddressPosition].getId());

                        finish();
                    } else {
                        // Any other code clears the flag and shows the server's message, leaving
                        // the screen open for another choice.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);

                        ConstantMethods.ShowToastMsg(AddressBook.this,response.body().getMsg());

                    }
                }else
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure dismisses the progress dialog and only logs the message; the
                // screen stays open.
                progressDialog.dismiss();
                Log.i("getMessage",String.valueOf(t.getMessage()));

            }
        });

    }
}
