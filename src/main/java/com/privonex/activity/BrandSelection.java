/*
 * Shows a brand picker screen with a banner slider and the current delivery address, and sends
 * taps to the restaurant list or the map. Taps on brand images and offer slides write merchant ids
 * into shared static fields in Constants before starting FindRestaurant, while banner slides open
 * an image dialog. The address text comes from PreferenceStorage. Each resume starts
 * GeocodeAddressIntentService with Constants.lat and Constants.lng, and AddressResultReceiver
 * saves the resolved address back to preferences and refreshes the text on the UI thread.
 */
package com.privonex.activity;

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
import android.view.View;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.activity.GPSAddress.GetGPSAddress;
import com.privonex.activity.getlocation.GeocodeAddressIntentService;
import com.privonex.activity.getlocation.LocationModel;
import com.privonex.activity.getlocation.MarkerActivity;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own click listener for the brand images, the map button and every slide, so
 * onClick switches on the view id and onSliderClick on the slide's bundle key.
 */
public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4, imgGetGpsAddress, imgGoToMap;
    TextView txtShowAddress;
    PreferenceStorage preferenceStorage;

    SliderLayout sliderBrandsShow;

    /**
     * Set by AddressResultReceiver from the service result and read on the UI thread right after,
     * so it holds the last resolved location.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(BrandSelection.this);
        init();

        // onResume always runs after onCreate and calls startAddressLookup() itself, so on first
        // launch the geocode service is started twice when a location is already known.
        if (Constants.lat != null) {
            Log.i("latLng", (Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to true on every resume, undoing the false written by the map button just before
        // MarkerActivity starts.
        Constants.shouldValidate = true;
        // Shows the stored address at once, then asks the service to resolve it again; the
        // receiver overwrites the text when the result arrives.
        setData();
        startAddressLookup();
    }

    private void init() {
        txtShowAddress = (TextView) findViewById(R.id.txtShowAddress);

        imgGoToMap = (ImageView) findViewById(R.id.imgGoToMap);
        imgGoToMap.setOnClickListener(this);

        sliderBrandsShow = (SliderLayout) findViewById(R.id.sliderBrandsShow);

        imgBrand_1 = (ImageView) findViewById(R.id.imgBrand_1);
        imgBrand_2 = (ImageView) findViewById(R.id.imgBrand_2);
        imgBrand_3 = (ImageView) findViewById(R.id.imgBrand_3);

        imgBrand_1.setOnClickListener(this);
        imgBrand_2.setOnClickListener(this);
        imgBrand_3.setOnClickListener(this);

        // each slide is keyed by a run of dots whose length encodes its banner index
        HashMap<String, String> fileMaps = new HashMap<String, String>();

        String dotOnSliderImage = "";
        // Example: with three banners the keys are ".", ".." and "...", mapped to entries 0, 1 and
        // 2, and onSliderClick recovers the index as key length minus one.
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage + ".";
            fileMaps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }
        // Iterating a HashMap adds slides in hash order, which need not match the order of
        // BRAND_BANNER_IMAGE; the dot key still ties each slide to its own entry.
        for (String name : fileMaps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(fileMaps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(BrandSelection.this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The key goes into the slide's bundle because onSliderClick only receives the slide
            // view and reads the key back from there.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Slides change every 3000 ms.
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
                // Each brand writes a comma-separated merchant id list into the shared static
                // field before the start, because the intent carries only the image_click extra,
                // empty here; offer slides send "image_click" instead.
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this, FindRestaurant.class)
                        .putExtra("image_click", ""));
                break;

            case R.id.imgBrand_2:
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this, FindRestaurant.class)
                        .putExtra("image_click", ""));
                break;

            case R.id.imgBrand_3:
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this, FindRestaurant.class)
                        .putExtra("image_click", ""));
                break;

            case R.id.imgGoToMap:
                // Cleared before opening the map; onResume sets it to true again when this screen
                // comes back to the front.
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
                break;
        }
    }

    /**
     * Constructs GetGPSAddress, then 1500 ms later on this thread's looper re-reads the stored
     * address into the text view, whatever GetGPSAddress has or has not done by then.
     */
    private void getGpsAddress() {
        GetGPSAddress gpsAddress = new GetGPSAddress(BrandSelection.this);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // Closes every activity in this task, opens the home screen, then ends the process with
        // System.exit, so back here leaves the app instead of returning to an earlier screen.
        finishAffinity();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
        System.exit(0);

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));

        String temp = String.valueOf(slider.getBundle().get("extra"));
        // Example: key ".." has length 2, giving position 1; init always adds at least one dot, so
        // keys built there give positions from 0 up.
        int position = temp.length() - 1;
        // A slide whose type is neither "banner" nor "offer" does nothing on tap.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {

            final Dialog dialogBanner = new Dialog(this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the dialog's current window attributes first, so only width, height,
            // animation and gravity differ from them.
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            // Clears the default dialog background so only the inflated layout is drawn.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // Scales the banner to 1280 by 668 pixels and crops from the centre to fill that size.
            Picasso
                    .with(BrandSelection.this)
                    .load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280, 668)
                    .centerCrop()
                    .into(imgBannerImage);

            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBanner.dismiss();
                }
            });

            dialogBanner.show();

        } else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")) {

            // The loop has no break, so if several brands share the banner's brand id the last
            // one's merchant list wins; if none matches, MERCHANT_ID keeps its earlier value.
            for (int j = 0; j < Constants.BRANDs_DETAIL.length; j++) {
                if (Constants.BRANDs_DETAIL[j].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[j].getMerchant_list();
                }
            }
            startActivity(new Intent(BrandSelection.this, FindRestaurant.class)
                    .putExtra("image_click", "image_click"));
        }
    }

    private void startAddressLookup() {
        Log.i("Constantslat ", (Constants.lat + " = " + Constants.lng));

        // A null handler makes ResultReceiver run onReceiveResult on the thread that sends the
        // result, which is why both branches below move to the UI thread before touching views.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(BrandSelection.this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);

        // Coordinates are read from the shared Constants fields, not from this activity's own
        // state.
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Only code 0 is read as a resolved address. Every other code shows a fixed message
            // instead of the service's text.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five location parts with ", " in a fixed order; a part that is
                        // null shows up as the text null.
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet", getStreet);
                        // Only this branch marks the address as selected. On failure, the fallback
                        // message is only shown, and the stored address is left as it was.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                        setData();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This value is only logged; the shown text is the constant below.
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);
                        // setData runs first, and the fixed message then replaces the stored
                        // address it just showed.
                        setData();
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }
    }
}
