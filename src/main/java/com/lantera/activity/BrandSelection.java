/*
 * Home screen that shows the current delivery address, a rotating banner slider and three brand
 * tiles. A brand tile or an offer banner writes a merchant id list into the shared static
 * Constants fields and opens FindRestaurant. A plain banner opens a full-width image dialog
 * instead. The address text comes from PreferenceStorage. Whenever Constants.lat is set, a
 * reverse-geocoding request goes to GeocodeAddressIntentService; the inner AddressResultReceiver
 * gets the reply, saves it to preferences and redraws it through setData.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.activity.GPSAddress.GetGPSAddress;
import com.lantera.activity.getlocation.GeocodeAddressIntentService;
import com.lantera.activity.getlocation.LocationModel;
import com.lantera.activity.getlocation.MarkerActivity;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own click listener for the brand tiles and map icon and for the slider, so
 * all navigation from this screen runs through onClick and onSliderClick.
 */
public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgGoToMap, imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4, imgGetGpsAddress;
    TextView txtShowAddress;
    PreferenceStorage preferenceStorage;
    SliderLayout sliderBrandsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);

        getSupportActionBar().hide();

        // Must exist before onResume calls setData, which reads the saved address through it.
        preferenceStorage = new PreferenceStorage(this);

        init();

        // Reverse geocoding starts here only when a latitude is known. onResume calls
        // startAddressLookup() again right after, so the first start sends two requests.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset to true on every return to this screen; the map button is the only path here that
        // sets it false before leaving.
        Constants.shouldValidate = true;

        // Shows the last saved address at once, before any new geocoding reply arrives.
        setData();
        if (Constants.lat != null) {
            startAddressLookup();
        }
    }

    private void init() {
        imgGoToMap = (ImageView) findViewById(R.id.imgGoToMap);
        imgGoToMap.setOnClickListener(this);

        txtShowAddress = (TextView) findViewById(R.id.txtShowAddress);

        sliderBrandsShow = (SliderLayout) findViewById(R.id.sliderBrandsShow);
        imgBrand_1 = (ImageView) findViewById(R.id.imgBrand_1);
        imgBrand_2 = (ImageView) findViewById(R.id.imgBrand_2);
        imgBrand_3 = (ImageView) findViewById(R.id.imgBrand_3);

        imgBrand_1.setOnClickListener(this);
        imgBrand_2.setOnClickListener(this);
        imgBrand_3.setOnClickListener(this);

        // HashMap iteration order is not insertion order, so slides may appear in a different
        // order than BRAND_BANNER_IMAGE; the dot-length key lets onSliderClick find the right
        // entry anyway. An empty banner array adds no slides.
        HashMap<String, String> file_maps = new HashMap<String, String>();

        // each key is a run of dots whose length is the banner index + 1, read back in onSliderClick
        String dotOnSliderImage = "";
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage += ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        for (String name : file_maps.keySet()) {

            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The dot key is the only data stored on the slide; onSliderClick reads it back under
            // "extra".
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }

        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Slides advance every 3000 ms.
        sliderBrandsShow.setDuration(3000);

    }


    private void setData() {
        // Reads the address from preferences, not from a field, so any code that saves
        // KEY_MAP_FULL_ADDRESS changes this text on the next call.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each brand tile replaces the whole comma-separated MERCHANT_ID list and sets
        // MERCHANT_ID_Major to "547". FindRestaurant then gets an empty image_click extra, while
        // offer banners pass "image_click".
        switch (v.getId()) {
            case R.id.imgBrand_1:
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_2:
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_3:
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgGoToMap:
                // Cleared just before the map opens; onResume sets it true again on return.
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
                break;

        }
    }

    private void getGpsAddress() {
        GetGPSAddress getGPSAddress = new GetGPSAddress(BrandSelection.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this task's activities, the HOME intent brings the launcher
        // forward, and System.exit(0) ends the process, so back leaves the app instead of
        // returning to an earlier screen.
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

        // Recovers the banner index from the key length: a key of "..." has length 3, giving
        // position 2.
        String temp = String.valueOf(slider.getBundle().get("extra"));
        int position = temp.length() - 1;

        // Only the types "banner" and "offer" react; a slide of any other type does nothing when
        // tapped.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {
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
            // A transparent window background means only the layout's own content is drawn around
            // the image.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // Picasso scales the image to 1280x668 px and crops the centre to fill that size.
            Picasso.with(BrandSelection.this).load(Constants.BRAND_BANNER_IMAGE[position].getImage()).resize(1280, 668).centerCrop().into(imgBannerImage);

            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBanner.dismiss();
                }
            });

            dialogBanner.show();
        } else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")) {


            // Scans every brand. If several share the banner's brand id, the last match wins; if
            // none match, MERCHANT_ID keeps its previous value. MERCHANT_ID_Major is not touched
            // on this path.
            for (int i=0; i<Constants.BRANDs_DETAIL.length; i++)
            {
                if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())){
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
                }
            }

            startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click","image_click"));
        }
    }



    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // With a null Handler, ResultReceiver runs onReceiveResult on whatever thread sends the
        // result, which is why both branches post their UI work through runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(BrandSelection.this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        int FETCH_TYPE_EXTRA = 2;
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", FETCH_TYPE_EXTRA);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * Written by the receiver before runOnUiThread and read inside the posted runnable; each reply
     * overwrites it.
     */
    LocationModel locationModel;

    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 is treated as success; any other code takes the failure branch.
            if (resultCode == 0) {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Joins five parts with ", ": parts A, B, C, D, E give "A, B, C, D, E". A
                        // null part appears as the text "null" through string concatenation.
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet", getStreet);

                        // The flag and the address are saved before setData runs, because setData
                        // reads the address back from preferences.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);

                        setData();
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);

                        // The failure branch stores nothing. When no address is saved yet, it shows
                        // a fixed message, not the service's text.
                        String savedAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                        setData();
                        if (savedAddress == null || savedAddress.isEmpty()) {
                            txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        }
                    }
                });
            }

        }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
