/*
 * Shows brand tiles and a rotating banner slider, and keeps the shown delivery address in step
 * with the current coordinates. On each resume it reads the saved full address from
 * PreferenceStorage into the address text, then sends Constants.lat and Constants.lng to
 * GeocodeAddressIntentService along with an AddressResultReceiver. A successful result is joined
 * into one line, saved back under the same preference key and redisplayed. Brand taps and offer
 * banners write merchant IDs into the static Constants before opening FindRestaurant, while the
 * map icon opens MarkerActivity with validation turned off.
 */
package com.valbenor.activity;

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
import com.valbenor.R;
import com.valbenor.activity.GPSAddress.GetGPSAddress;
import com.valbenor.activity.getlocation.GeocodeAddressIntentService;
import com.valbenor.activity.getlocation.LocationModel;
import com.valbenor.activity.getlocation.MarkerActivity;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Handles clicks on the brand images and the map icon through onClick, and clicks on each slider
 * page through onSliderClick.
 */
public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4, imgGetGpsAddress, imgGoToMap;
    TextView txtShowAddress;
    SliderLayout sliderBrandsShow;
    /**
     * Holds the saved full address that setData shows and that the receiver overwrites.
     */
    PreferenceStorage preferenceStorage;
    /**
     * Set by the receiver from each successful geocode result and read on the UI thread to build
     * the address line.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);

        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        init();
        // onResume also calls startAddressLookup() once onCreate returns, so onResume alone starts
        // the geocoding on every visit.
        if (Constants.lat != null){
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reset to true on every resume, undoing the false that the map-icon click sets before
        // opening MarkerActivity.
        Constants.shouldValidate = true;
        // Shows the last saved address at once; the geocode result started next may replace it.
        setData();
        startAddressLookup();
    }

    private void init() {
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

        // Banner image urls, keyed by a run of dots whose length is the banner's position + 1

        HashMap<String, String> file_maps = new HashMap<String, String>();
        String dotOnSliderImage = "";
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            // For three banners the keys are ".", ".." and "...", which map back to indexes 0, 1
            // and 2.
            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // Keys come back in HashMap order, not array order, so each slide carries its own key and
        // a click can still find its banner.
        for (String name : file_maps.keySet()){

            Log.i("slidersliderslider",name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // add your extra information
            textSliderView.bundle(new Bundle());
            // The key travels with the slide in its bundle under "extra", and onSliderClick reads
            // it back to pick the banner.
            textSliderView.getBundle()
                    .putString("extra", name);
            sliderBrandsShow.addSlider(textSliderView);
        }

        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Pages advance every 3000 ms.
        sliderBrandsShow.setDuration(3000);
    }



    /**
     * Copies the saved full address into the text view; it runs on resume, after each geocode
     * result and after the delayed GPS path.
     */
    private void setData() {

        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each brand tile stores its own merchant ID list in Constants.MERCHANT_ID and the same
        // major ID, then opens FindRestaurant with an empty image_click extra.
        switch (v.getId()) {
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
                // Turned off before opening the map; onResume turns it back on when this screen
                // returns.
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
                break;
        }
    }

    /**
     * Creates GetGPSAddress and, 1500 ms later on this thread's Handler, redisplays the saved
     * address so any address stored meanwhile is shown.
     */
    private void getGpsAddress() {

        new GetGPSAddress(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        },1500);
    }

    @Override
    public void onBackPressed() {
        // Closes every activity of this task, sends the user to the home screen and ends the
        // process, so Back here leaves the app rather than returning to earlier screens.
        finishAffinity();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));

        String temp = String.valueOf(slider.getBundle().get("extra"));
        // Turns the dot key back into the array index; for example ".." gives 1.
        int position = temp.length() - 1;

        // Type "banner" shows the image in a full-width dialog, "offer" opens the brand's
        // restaurants, and any other type does nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")){
            final Dialog dialogBanner = new Dialog(BrandSelection.this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);
            // Copies the dialog's current window attributes so that only width, height, animation
            // and gravity change.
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
            // Picasso loads the banner URL, resized to 1280x668 and center-cropped to fill that
            // size.
            Picasso.with(BrandSelection.this).load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280, 668).centerCrop().into(imgBannerImage);
            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBanner.dismiss();
                }
            });
            dialogBanner.show();
        }else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")){
            // Scans every brand; if several share the banner's brand_id the last match wins, and
            // with no match MERCHANT_ID keeps its previous value.
            for (int i = 0; i < Constants.BRANDs_DETAIL.length; i++){

                if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())){
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
                }
            }

            // Sends "image_click" as the extra's value here, unlike the empty value the brand
            // tiles send.
            startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }
    }


    /**
     * Starts a reverse-geocode request with fetch type 2, the current Constants.lat and
     * Constants.lng, and a fresh receiver that the service answers through.
     */
    private void startAddressLookup() {

        Log.i("Constantslat ", Constants.lat +" = "+ Constants.lng);

        // With a null Handler, onReceiveResult runs on whichever thread sends the result, hence
        // the runOnUiThread calls inside it.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * Receives the geocoding service's answer and updates the address on the UI thread.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // 0 means the geocoding service found an address
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                 locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five parts with ", " in a fixed order: thoroughfare, street, city,
                        // state, country; a null part prints as "null".
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet()+ ", " + locationModel.getCity()+ ", " + locationModel.getState()+ ", " + locationModel.getCountry();
                        Log.i("getStreet", getStreet);

                        // Marks a map address as chosen and saves the line, so the next setData
                        // call and ConfirmAddress's street field both read it.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                        setData();
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the text shown to the user is set
                        // below.
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);

                        // Restores the saved address first, then the next line replaces it with
                        // the error text.
                        setData();
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

                    }
                });
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
