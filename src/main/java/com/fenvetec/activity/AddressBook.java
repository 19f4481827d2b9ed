/*
 * Screen that lists the user's saved addresses and checks the chosen one against the server before
 * making it the delivery address. onCreate builds the toolbar and list, then asks
 * AddressBookPresenterIml for the list using the stored client token. The presenter answers
 * through the AddressBookView callbacks, and successGetAddressbook fills the RecyclerView. Tapping
 * a row records its index in getSelectedAddressPosition. The button sends that entry's address to
 * the validateAddress endpoint, and a successful check writes the delivery details to
 * PreferenceStorage and closes the screen.
 */
package com.fenvetec.activity;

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
import com.fenvetec.R;
import com.fenvetec.adapters.AddressBookAdapter;
import com.fenvetec.model.AddressBookPresenterIml;
import com.fenvetec.pojo.Map.ValidateAddress;
import com.fenvetec.pojo.addressBookResponse.AddressBookDialog;
import com.fenvetec.presenter.AddressBookPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddressBook extends AppCompatActivity implements AddressBookView {
	ProgressDialog progressDialog;

	RecyclerView recyclerViewAddressBook;
	AddressBookAdapter addressBookAdapter;
	PreferenceStorage preferenceStorage;
	Button btnSetDeliveryAddress;
	AddressBookDialog addressBookDialog;
	/**
	 * Index into addressBookDialog.getDetails() of the chosen row. It starts at 0, so pressing the
	 * button without tapping a row validates the first address.
	 */
	int getSelectedAddressPosition = 0;

	private TextView txtToolbarTitle;
	private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		// The layout has its own toolbar views, wired in setCustomToolBar, in place of the action
		// bar.
		getSupportActionBar().hide();
		preferenceStorage = new PreferenceStorage(this);
		setCustomToolBar();
		loadViews();
		// Runs last because the response callback uses btnSetDeliveryAddress and
		// preferenceStorage, which must already be set up.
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

	private void loadViews(){
		recyclerViewAddressBook = findViewById(R.id.recyclerViewAddressBook);
		recyclerViewAddressBook.setHasFixedSize(true);
		recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));

		btnSetDeliveryAddress = findViewById(R.id.btnSetDeliveryAddress);
		// Stays disabled until successGetAddressbook has stored addressBookDialog, because the
		// click handler reads from it.
		btnSetDeliveryAddress.setEnabled(false);
		btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateSelectedAddress(addressBookDialog.getDetails()[getSelectedAddressPosition].getAddress());
			}
		});
	}

	@Override
	public void successGetAddressbook(AddressBookDialog body) {
		// The button is enabled for any response, including an empty one, which then closes the
		// screen below.
		btnSetDeliveryAddress.setEnabled(true);
		btnSetDeliveryAddress.setVisibility(View.VISIBLE);

		// The body is turned back into JSON with Gson and parsed into a JSONObject only so it can
		// be logged. A JSONException is printed and otherwise ignored.
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(body);
		try {
			JSONObject jsonObject = new JSONObject(json);
			Log.i("jsonObject", String.valueOf(jsonObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		addressBookDialog = body;
		Log.i("addressBookDialog", String.valueOf(body.getDetails().length));

		// The list is shown only when there is at least one entry and the first entry's id is not
		// "". An empty array, or a first entry with an empty id, counts as no saved addresses: a
		// toast is shown and the screen closes.
		if ((addressBookDialog.getDetails().length > 0 ) && !addressBookDialog.getDetails()[0].getId().equals("")){
			// The adapter also gets the id stored under KEY_DEFAULT_ADDRESS, which is the same key
			// that a successful validation overwrites.
			addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(), preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS), new AddressBookAdapter.AddressbookSelectionListner() {
				@Override
				public void getSelectedData(int position) {
					// Exactly one entry ends up flagged. For example, tapping row 2 of 4 sets [2]
					// to true and [0], [1] and [3] to false, then the whole list is redrawn.
					getSelectedAddressPosition = position;
					for (int i=0;i<addressBookDialog.getDetails().length;i++){
						if (position == i){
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

	// fetch Saved addressList
	private void fetchAddressbook(){
		// With a connection, the presenter is created with this activity as its view and reports
		// back through successGetAddressbook or error.
		if (ConstantMethods.isInternetAvailable(this)){
			AddressBookPresenter addressBookPresenter = new AddressBookPresenterIml(this);
			addressBookPresenter.checkForSavedAddressBook(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
		}else {
			// The dialog cannot be cancelled. OK closes the screen, and Retry calls this method
			// again, so the dialog keeps coming back until there is a connection or the user picks
			// OK.
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
			aBuilder.setMessage("No Internet connection!!")
					.setCancelable(false)
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
							dialog.dismiss();
						}
					}).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.dismiss();
					fetchAddressbook();
				}
			});
			aBuilder.show();
		}
	}

	// validate selected Address
	private void validateSelectedAddress(final String address){
		// The field is reassigned on each press and dismissed in both callbacks below.
		progressDialog = ConstantMethods.ShowLoading(this, "Verifying Address...");
		Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
				.validateAddress(Constants.API_KEY,
						Constants.Hack_api_key,
						preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
						preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
						address);

		call.enqueue(new Callback<ValidateAddress>(){
			@Override
			public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
				progressDialog.dismiss();

				if (response.isSuccessful()){

					Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
					// Code "1" means the address is accepted. The deliverable flag, the
					// map-address flag, the address text, the minimum order and the distance are
					// all saved, the chosen entry's id becomes the new default address, and the
					// screen closes. Any other code clears only the deliverable flag and shows the
					// server's message, so the user can pick again.
					if (response.body().getCode().equals("1")){

						preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
						preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
						preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address);

						preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());

						preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
						Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));

						Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
						preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS, addressBookDialog.getDetails()[getSelectedAddressPosition].getId());

						finish();
					}else {
						preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
						ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());
					}
				}else {
					// A non-2xx status is only logged, and nothing is shown to the user.
					Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
				}
			}

			@Override
			public void onFailure(Call<ValidateAddress> call, Throwable t) {
				// A network failure removes the loading dialog and logs the message, and the
				// screen stays open.
				progressDialog.dismiss();
				Log.i("getMessage", String.valueOf(t.getMessage()));
			}
		});
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the context with Calligraphy so that views inflated here use its custom fonts.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
