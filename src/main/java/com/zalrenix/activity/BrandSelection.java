/*
 * Shows a brand picker with three brand images, a banner carousel built from
 * Constants.BRAND_BANNER_IMAGE, and the delivery address saved in PreferenceStorage. When
 * Constants.lat is set, onCreate and onResume start GeocodeAddressIntentService with the shared
 * Constants.lat and Constants.lng. AddressResultReceiver turns a found address into one string,
 * stores it in preferences and calls setData to show it. Brand taps and "offer" banners write
 * merchant ids into static Constants fields before opening FindRestaurant. Each slide carries its
 * banner index, encoded as the length of a dot string.
 */
package com.zalrenix.activity;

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
import com.zalrenix.R;
import com.zalrenix.activity.GPSAddress.GetGPSAddress;
import com.zalrenix.activity.getlocation.GeocodeAddressIntentService;
import com.zalrenix.activity.getlocation.LocationModel;
import com.zalrenix.activity.getlocation.MarkerActivity;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgGetGpsAddress, imgGoToMap, imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4;
    TextView txtShowAddress;
    SliderLayout sliderBrandsShow;
    PreferenceStorage preferenceStorage;
    /**
     * Written by AddressResultReceiver on its delivery thread, then read inside the Runnable it
     * posts to the UI thread.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        init();

        // Only geocode when a coordinate exists; onResume applies the same check.
        if(Constants.lat != null){
            // On a fresh launch onResume follows and starts a second lookup, because it makes the
            // same check.
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays true except between a map-icon tap, which sets it false, and this screen's next
        // resume.
        Constants.shouldValidate = true;
        // Shows the last stored address at once; a lookup result replaces it once the receiver
        // runs.
        setData();
        if (Constants.lat != null) {
            startAddressLookup();
        }
    }

    private void init() {
        txtShowAddress = (TextView) findViewById(R.id.txtShowAddress);
        imgGoToMap = (ImageView)findViewById(R.id.imgGoToMap);
        imgGoToMap.setOnClickListener(this);
        sliderBrandsShow = (SliderLayout) findViewById(R.id.sliderBrandsShow);

        imgBrand_1 = (ImageView)findViewById(R.id.imgBrand_1);
        imgBrand_2 = (ImageView)findViewById(R.id.imgBrand_2);
        imgBrand_3 = (ImageView)findViewById(R.id.imgBrand_3);

        imgBrand_1.setOnClickListener(this);
        imgBrand_2.setOnClickListener(this);
        imgBrand_3.setOnClickListener(this);

        // each key is a run of dots whose length is the banner index + 1
        HashMap<String, String> file_maps = new HashMap<String, String>();
        String dotOnSliderImage = "";
        // With three banners the keys are ".", ".." and "...", so each key is distinct and its
        // length minus one is the array index.
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // HashMap order is not insertion order, so slides may appear in any order; onSliderClick
        // finds the banner from the bundle, not from the slide's position.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            // configure the slide
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // onSliderClick reads this "extra" value back to recover the banner index.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Each slide is shown for 3000 ms.
        sliderBrandsShow.setDuration(3000);
    }

    private void setData() {
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBrand_1:
                // MERCHANT_ID is a comma-separated list that differs per brand, while
                // MERCHANT_ID_Major is "547" for all three. The empty "image_click" extra differs
                // from the "image_click" value that offer slides send.
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major ="547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click",""));
                break;

            case R.id.imgBrand_2:
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major ="547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click",""));
                break;

            case R.id.imgBrand_3:
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major ="547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click",""));
                break;

            case R.id.imgGoToMap:
                // Cleared just before the map screen opens; onResume sets it back to true when
                // this screen returns.
                Constants.shouldValidate = false;
                startActivity(new Intent(this, MarkerActivity.class));
                break;
        }
    }


    private void getGpsAddress() {
        // The stored address is read again 1500 ms later, so the text shows whatever has been
        // saved by then.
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
        // Closes this task's activities, opens the home screen and then ends the process with
        // System.exit, in that order.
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
        // Key "..." has length 3, so position is 2 and BRAND_BANNER_IMAGE[2] is used.
        int position= temp.length();
        --position;

        // "banner" opens an image dialog and "offer" opens FindRestaurant; any other type does
        // nothing.
        if(Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")){
            final Dialog dialogBanner = new Dialog(this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the current window attributes first, so only width, height, animation and
            // gravity change.
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            // A transparent decor background leaves only the banner layout visible.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView imgBannerImage = (ImageView)dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // The image is scaled and cropped to exactly 1280 by 668 pixels.
            Picasso.with(BrandSelection.this)
                    .load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280,668)
                    .centerCrop()
                    .into(imgBannerImage);

            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBanner.dismiss();
                }
            });

            dialogBanner.show();
        }

        else if(Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")){

            // The loop never breaks, so if several details share the brand id the last one wins.
            // If none match, MERCHANT_ID keeps its previous value, and MERCHANT_ID_Major is not
            // touched here.
            for (int position_brandDetail = 0; position_brandDetail < Constants.BRANDs_DETAIL.length; position_brandDetail++) {
                if (Constants.BRANDs_DETAIL[position_brandDetail].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[position_brandDetail].getMerchant_list();
                }
            }

            startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click","image_click"));
        }

    }

    /**
     * Receives GeocodeAddressIntentService results; only a found address is stored and marked as
     * selected, a failure only shows a hint.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 counts as success; any other code takes the failure branch.
            if (resultCode == 0) {
                Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                locationModel = (LocationModel) resultData.getSerializable("location");
                // With the null handler passed in startAddressLookup, this method runs on whatever
                // thread delivers the result, so view and preference work is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins through_fair, street, city, state and country with ", ". A null
                        // part becomes the text "null" through string concatenation.
                        String show_full_address = locationModel.getThrough_fair()  + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet" , show_full_address);

                        // Both values are saved before setData, which reads the address back from
                        // preferences.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, show_full_address);

                        setData();
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the stored address is kept, and a
                        // fixed hint text is shown.
                        String show_full_address = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__" , show_full_address);
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }
    }

    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // A null handler makes results arrive on the delivering thread instead of a chosen Looper.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        // The receiver is sent along in the intent so the service can report back to this screen.
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
