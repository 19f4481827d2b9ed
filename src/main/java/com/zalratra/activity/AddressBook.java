/*
 * Lists the user's saved addresses, lets the user pick one, and validates the pick against the
 * selected merchant before storing it as the delivery address. onCreate builds the toolbar and the
 * list, then passes this activity to AddressBookPresenterIml with the client token; the list is
 * built when successGetAddressbook receives the result. The adapter's selection listener records
 * the tapped index in getSelectedAddressPosition, and the button reads that index to choose the
 * address to validate. When validateAddress returns code "1", the delivery details go into
 * PreferenceStorage and the screen closes; any other code shows the server message.
 */
package com.zalratra.activity;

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
import com.zalratra.R;
import com.zalratra.adapters.AddressBookAdapter;
import com.zalratra.model.AddressBookPresenterIml;
import com.zalratra.pojo.Map.ValidateAddress;
import com.zalratra.pojo.addressBookResponse.AddressBookDialog;
import com.zalratra.presenter.AddressBookPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * AddressBook Activity To show available User addresses And go back to cart
 * Show error if No Address available.
 */
public class AddressBook extends AppCompatActivity implements AddressBookView {

  RecyclerView recyclerViewAddressBook;
  Button btnSetDeliveryAddress;
  AddressBookAdapter addressBookAdapter;
  /**
   * The last address book received; it is null until successGetAddressbook runs, and both the
   * button click and a validation success index into its details.
   */
  AddressBookDialog addressBookDialog;
  PreferenceStorage preferenceStorage;
  private TextView txtToolbarTitle;
  private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

  ProgressDialog progressDialog;

  /**
   * Index into addressBookDialog.getDetails() of the chosen entry; it starts at 0, so if the user
   * never taps an entry, the first address is the one validated.
   */
  int getSelectedAddressPosition = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_address_book);
    getSupportActionBar().hide();
    // Created before the other setup steps because fetchAddressbook reads the client token from
    // it.
    preferenceStorage = new PreferenceStorage(this);
    setCustomToolBar();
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
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }




  private void loadViews() {

    recyclerViewAddressBook = (RecyclerView) findViewById(R.id.recyclerViewAddressBook);
    recyclerViewAddressBook.setHasFixedSize(true);
    recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));
    btnSetDeliveryAddress = (Button) findViewById(R.id.btnSetDeliveryAddress);
    // Stays disabled until successGetAddressbook enables it, so the click handler cannot run while
    // addressBookDialog is still null.
    btnSetDeliveryAddress.setEnabled(false);

    btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // Reads the index at click time, so the most recent tap decides which address gets
        // validated.
        validateSelectedAddress(
            addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
      }
    });
  }

  /**
   * Enables the button, logs the body, and stores it before checking the contents; an empty
   * details array, or a first entry whose id equals "", shows a toast and closes the screen
   * instead of building the list.
   */
  @Override public void successGetAddressbook(AddressBookDialog body) {
    btnSetDeliveryAddress.setEnabled(true);
    btnSetDeliveryAddress.setVisibility(View.VISIBLE);
    // Serialises the body with Gson and parses it back into a JSONObject only so it can be logged;
    // a parse failure is printed and otherwise ignored.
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

    if (addressBookDialog.getDetails().length > 0) {
      if (!addressBookDialog.getDetails()[0].getId().equals("")) {
        // The adapter also receives the id saved under KEY_DEFAULT_ADDRESS, the same key that a
        // validation success writes.
        addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(),
            preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS),
            new AddressBookAdapter.AddressbookSelectionListner() {
              @Override public void getSelectedData(int position) {

                getSelectedAddressPosition = position;
                // Marks only the tapped entry as selected and clears every other entry, then
                // redraws; for example, tapping position 2 of 4 leaves entries 0, 1 and 3
                // unselected.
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
    } else {
      Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override public void error() {

  }



  /**
   * Requests the address book only when a connection is available; otherwise it shows a dialog
   * that cannot be cancelled, where OK closes the screen and Retry calls this method again, which
   * may show the dialog again.
   */
  private void fetchAddressbook() {
    if (ConstantMethods.isInternetAvailable(this)) {
      AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
      addressBookPresenter.checkForSavedAddressBook(
          preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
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

  /**
   * Wraps the base context with CalligraphyContextWrapper so the Calligraphy library can apply its
   * font settings to the views this activity inflates.
   */
  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  private void validateSelectedAddress(final String address) {
    // Shown before the request starts and dismissed in both onResponse and onFailure.
    progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");
    // Sends two API keys, the client token, the selected merchant id, and the free-text address of
    // the chosen entry.
    Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
        .validateAddress(Constants.API_KEY, Constants.Hack_api_key,
            preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
            preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), address);
    call.enqueue(new Callback<ValidateAddress>() {
      @Override
      public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()) {
          Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));

          // On code "1", sets the flags for a deliverable address and a selected map address, then
          // stores the address text, minimum order amount, and distance from the response details.
          if (response.body().getCode().equals("1")) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,
                true);
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                response.body().getDetails().getMin_order_amount());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                response.body().getDetails().getDistance());
            Log.i("KEY_MAP_ADD_MINORDER",
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
            Log.i("KEY_MAP_ADD_MINORDER",
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

            // Saves the id of the validated entry as the default, so the next
            // successGetAddressbook passes it to the adapter; this runs before finish because
            // finish ends the screen.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,
                addressBookDialog.getDetails()[getSelectedAddressPosition].getId());

            finish();
          } else {
            // Any other code clears the deliverable flag and shows the server's message, leaving
            // the screen open so the user can pick again.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,
                false);
            ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
          }
        } else {
          // A non-2xx HTTP response only logs the error body; no message is shown and the screen
          // stays open.
          Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
        }
      }

      // On a network failure, the dialog is dismissed and the message is logged; no stored
      // preference changes.
      @Override public void onFailure(Call<ValidateAddress> call, Throwable t) {
        progressDialog.dismiss();
        Log.i("getMessage", String.valueOf(t.getMessage()));
      }
    });
  }
}
