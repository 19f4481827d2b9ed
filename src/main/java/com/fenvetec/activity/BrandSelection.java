/*
 * Start screen where the user picks a brand, with the current delivery address shown above a
 * rotating banner slider. The banners come from Constants.BRAND_BANNER_IMAGE. Tapping a brand
 * image or an "offer" banner writes merchant ids into the static Constants fields before
 * FindRestaurant opens, so the next screen reads its filter from shared static state. The address
 * text comes from PreferenceStorage. It is refreshed by reverse-geocoding Constants.lat/lng in
 * GeocodeAddressIntentService, which returns its result through AddressResultReceiver. The map
 * icon opens MarkerActivity and clears Constants.shouldValidate first. onResume sets that flag
 * back to true.
 */
package com.fenvetec.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;
import com.fenvetec.R;
import com.fenvetec.activity.GPSAddress.GetGPSAddress;
import com.fenvetec.activity.getlocation.GeocodeAddressIntentService;
import com.fenvetec.activity.getlocation.LocationModel;
import com.fenvetec.activity.getlocation.MarkerActivity;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {
	PreferenceStorage preferenceStorage;
	ImageView imgGetGpsAddress, imgGoToMap, imgBrand_1,imgBrand_2, imgBrand_3, imgBrand_4;
	TextView txtShowAddress;
	SliderLayout sliderBrandsShow;
	/**
	 * The last geocoded location. It is assigned in onReceiveResult before the UI-thread runnable
	 * that reads it.
	 */
	LocationModel locationModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_selection);
		getSupportActionBar().hide();
		preferenceStorage = new PreferenceStorage(this);
		init();

		// onResume also calls startAddressLookup(), so on a first start with a known location the
		// lookup runs twice.
		if (Constants.lat!=null){
			Log.i("latLng", String.valueOf(Constants.lat +", "+ Constants.lng));
			startAddressLookup();
		}



	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen comes back to the front, undoing the false that the map
		// button sets before MarkerActivity opens.
		Constants.shouldValidate = true;
		// Shows the stored address right away. The lookup started on the next line may replace it
		// once its result arrives.
		setData();
		startAddressLookup();
	}

	private void init(){
		txtShowAddress = findViewById(R.id.txtShowAddress);
		imgGoToMap = findViewById(R.id.imgGoToMap);
		imgGoToMap.setOnClickListener(this);
		sliderBrandsShow = findViewById(R.id.sliderBrandsShow);
		imgBrand_1 = findViewById(R.id.imgBrand_1);
		imgBrand_2 = findViewById(R.id.imgBrand_2);
		imgBrand_3 = findViewById(R.id.imgBrand_3);

		imgBrand_1.setOnClickListener(this);
		imgBrand_2.setOnClickListener(this);
		imgBrand_3.setOnClickListener(this);

		// each banner is keyed by a run of dots whose length is its position + 1
		HashMap<String,String> file_maps = new HashMap<String, String>();
		String dotOnSliderImage = "";
		// With three banners the keys are ".", ".." and "...", mapped to images 0, 1 and 2.
		// HashMap does not keep insertion order, so the slides may appear in a different order,
		// but each key still gives back its index in onSliderClick.
		for(int i = 0; i< Constants.BRAND_BANNER_IMAGE.length; i++){
			dotOnSliderImage = dotOnSliderImage + ".";
			file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
		}
		for(String name : file_maps.keySet()){
			Log.i("slidersliderslider", name);
			TextSliderView textSliderView = new TextSliderView(this);
			textSliderView
					.image(file_maps.get(name))
					.setScaleType(BaseSliderView.ScaleType.Fit)
					.setOnSliderClickListener(this);

			//add your extra information
			textSliderView.bundle(new Bundle());
			// The dot key goes with the slide so the click handler can work out which array entry
			// was tapped.
			textSliderView.getBundle()
					.putString("extra",name);
			sliderBrandsShow.addSlider(textSliderView);
		}

		sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);

		sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
		// Advances to the next slide every 3000 ms.
		sliderBrandsShow.setDuration(3000);

	}

	private void setData(){
		// Displays whatever is stored under KEY_MAP_FULL_ADDRESS. This is called on resume, after
		// a successful geocode, and 1500 ms after getGpsAddress.
		txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
		Log.i("txtShowAddress", txtShowAddress.getText().toString());
	}

	@Override
	public void onClick(View v) {
		// Each brand image sets a comma-separated merchant id list and the same major id, then
		// opens FindRestaurant with an empty "image_click" extra. Offer banners pass "image_click"
		// as the value instead.
		switch (v.getId()){
			case R.id.imgBrand_1:
				Constants.MERCHANT_ID = "614,616,617,627";
				Constants.MERCHANT_ID_Major = "547";
				startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", ""));
				break;
			case R.id.imgBrand_2:
				Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
				Constants.MERCHANT_ID_Major = "547";
				startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", ""));
				break;
			case R.id.imgBrand_3:
				Constants.MERCHANT_ID = "615";
				Constants.MERCHANT_ID_Major = "547";
				startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", ""));
				break;
			case R.id.imgGoToMap:
				Constants.shouldValidate = false;
				startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
				break;
		}

	}

	private void getGpsAddress(){
		// The displayed address is refreshed after a fixed 1500 ms, showing whatever is in
		// preferences at that moment.
		new GetGPSAddress(this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setData();
			}
		}, 1500);
	}

	@Override
	public void onBackPressed() {
		// Finishes every activity in the task, sends the user to the home screen, then ends the
		// process with System.exit(0). Back from this screen therefore leaves the app entirely.
		finishAffinity();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		System.exit(0);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));
		String temp = String.valueOf(slider.getBundle().get("extra"));
		// The banner index is the key length minus one. For example, "..." gives position 2.
		int position = temp.length() - 1;
		// A "banner" type opens a full-width dialog with the image. An "offer" type sets the
		// merchant list and opens FindRestaurant. Any other type does nothing.
		if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")){
			final Dialog dialogBanner = new Dialog(BrandSelection.this);
			dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogBanner.setContentView(R.layout.layout_banner);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialogBanner.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.windowAnimations = R.style.DialogAnimation;
			lp.gravity = Gravity.CENTER;

			dialogBanner.getWindow().setAttributes(lp);
			dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ImageView imgBannerImage = dialogBanner.findViewById(R.id.imgBannerImage);
			ImageView imgDismissBanner = dialogBanner.findViewById(R.id.imgDismissBanner);
			// Picasso scales the image to 1280x668 and centre-crops it before loading it into the
			// dialog.
			Picasso.with(this).load(Constants.BRAND_BANNER_IMAGE[position].getImage()).resize(1280,668).centerCrop().into(imgBannerImage);
			imgDismissBanner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialogBanner.dismiss();
				}
			});


			dialogBanner.show();
		}else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")){
			// The loop does not stop at the first match. If several brands share the banner's
			// brand_id, the last one's merchant list wins, and if none match, MERCHANT_ID keeps
			// its previous value.
			for (int i=0; i<Constants.BRANDs_DETAIL.length; i++){
				if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())){
					Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
				}
			}

			startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click","image_click"));
		}


	}

	// reverse-geocode the current coordinates through the geocoding service
	private void startAddressLookup(){
		Log.i("Constantslat ", Constants.lat + " = "+Constants.lng);
		// A null handler makes onReceiveResult run on whichever thread the service sends from,
		// which is why the receiver moves its UI work onto runOnUiThread.
		AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

		Intent intent = new Intent(this, GeocodeAddressIntentService.class);
		// These extra keys must match the ones the geocoding service reads, and the result keys in
		// onReceiveResult must match the ones it writes.
		intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
		intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
		intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
		intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

		Log.e("StartingService", "Starting Service");
		startService(intent);
	}


	class AddressResultReceiver extends ResultReceiver {
		public AddressResultReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {

			// Only result code 0 is treated as success, and every other code takes the failure
			// branch.
			if (resultCode == 0) {
				final Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
				locationModel = (LocationModel)resultData.getSerializable("location");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The five fields are joined with ", ". A null field shows up as the text
						// "null" in the saved address.
						String mAddressOutput = locationModel.getThrough_fair() +", "+locationModel.getStreet()+", "+locationModel.getCity()+", "+locationModel.getState()+", "+locationModel.getCountry();
						Log.i("getStreet", mAddressOutput);
						preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
						preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, mAddressOutput);
						setData();
					}
				});
			}else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String mAddressOutput = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
						Log.i("getStreet__", mAddressOutput);
						// On failure the stored address and flag stay as they are, and a fixed
						// message is shown in txtShowAddress only.
						txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
					}
				});

			}

		}
	}

}
