/*
 * Shows a brand-picking screen with three brand images, an auto-cycling slider built from
 * Constants.BRAND_BANNER_IMAGE, and the delivery address read from PreferenceStorage. Brand images
 * and offer slides write merchant ids into static Constants fields and then open FindRestaurant.
 * Banner slides open a dialog instead. When Constants.lat is set, the coordinates go to
 * GeocodeAddressIntentService, and AddressResultReceiver saves the found address in
 * PreferenceStorage before calling setData. On a failed lookup it writes an error sentence
 * straight to the view instead.
 */
package com.garratra.activity;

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
import com.garratra.R;
import com.garratra.activity.GPSAddress.GetGPSAddress;
import com.garratra.activity.getlocation.GeocodeAddressIntentService;
import com.garratra.activity.getlocation.LocationModel;
import com.garratra.activity.getlocation.MarkerActivity;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener,
        BaseSliderView.OnSliderClickListener {

    ImageView imgGoToMap, imgGetGpsAddress;
    /**
     * Last geocoding result; written in onReceiveResult and read later inside the UI-thread
     * runnable that it posts.
     */
    LocationModel locationModel;

    PreferenceStorage preferenceStorage;
    TextView txtShowAddress;
    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4;
    SliderLayout sliderBrandsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();

        // Created before init and any lookup, so setData and the result receiver can read and
        // write the stored address.
        preferenceStorage = new PreferenceStorage(this);

        init();

        // Only starts the lookup when a latitude is set. onResume runs right after this and calls
        // startAddressLookup() again under the same check.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.shouldValidate = true;
        // Shows the stored address straight away. The lookup started next, when a latitude is
        // set, overwrites it when its result arrives.
        setData();
        if (Constants.lat != null) {
            startAddressLookup();
        }
    }

    /**
     * Binds the views and builds the slider; it must run before setData, which writes to
     * txtShowAddress.
     */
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

        HashMap<String, String> file_maps = new HashMap<String, String>();

        // The number of dots in each key encodes the banner index, read back in onSliderClick
        String dotOnSliderImage = "";
        // Example: with three banners the keys are ".", ".." and "...", mapping to entries 0, 1
        // and 2. An empty array adds no slides.
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // HashMap key order is unspecified, so slides may not follow array order. Clicks still
        // resolve the right entry because the index comes from the key, not from the slide's
        // place.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.image(file_maps.get(name)).setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The key rides in the slide's bundle under "extra" so that onSliderClick can recover
            // it from the clicked slide.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Slides advance automatically every 3000 ms.
        sliderBrandsShow.setDuration(3000);
    }

    /**
     * Reads only from PreferenceStorage, so it shows what was last saved, not a lookup still in
     * progress.
     */
    private void setData() {
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each brand image sets a comma-separated list of merchant ids in Constants.MERCHANT_ID,
        // sets "547" as MERCHANT_ID_Major for all three, and opens FindRestaurant with an empty
        // "image_click" extra; offer slides pass "image_click" instead.
        switch (v.getId()) {

            case R.id.imgBrand_1:
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", ""));
                break;

            case R.id.imgBrand_2:
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", ""));
                break;

            case R.id.imgBrand_3:
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", ""));
                break;

            case R.id.imgGoToMap:
                // Turned off while the map screen is open; onResume turns it back on when this
                // screen returns.
                Constants.shouldValidate = false;
                startActivity(new Intent(this, MarkerActivity.class));
                break;
        }
    }

    /**
     * Creates GetGPSAddress with this activity, then rereads the stored address 1500 ms later on
     * the calling thread's looper. The text therefore changes only if an address was saved before
     * that delay ran out.
     */
    private void getGpsAddress() {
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
        // Finishes this activity and those below it in the task with the same affinity, and sends
        // the user to the home screen. System.exit(0) then ends the process, so static Constants
        // values such as lat and MERCHANT_ID start fresh on the next launch.
        finishAffinity();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
        System.exit(0);
    }

    /**
     * Receives GeocodeAddressIntentService results. Only a found address is saved under
     * KEY_MAP_FULL_ADDRESS and marks the address as selected.
     */
    class AddressResultReceiver extends ResultReceiver {
        /**
         * startAddressLookup passes a null handler, so onReceiveResult runs on the sending thread.
         * That is why both branches post their view work with runOnUiThread.
         */
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Code 0 carries a LocationModel. Any other code keeps the stored address and only
            // shows a fixed error sentence instead of the service's message.
            if (resultCode == com.garratra.activity.getlocation.Constants.SUCCESS_RESULT) {

                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five fields with ", ", so values a, b, c, d and e give "a, b, c,
                        // d, e". A null field appears as the text "null".
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() +
                                ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " +
                                locationModel.getCountry();

                        Log.i("getStreet", getStreet);

                        // Saved before setData so that the redraw reads the new address; the flag
                        // records that an address is now on file.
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

                        // Only the view changes. KEY_MAP_FULL_ADDRESS keeps the previous address,
                        // so the next setData, for example in onResume, shows that address again.
                        txtShowAddress.setText("Couldn't get the location. Make sure location is enable on the device");
                    }
                });
            }
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));
        String temp = String.valueOf(slider.getBundle().get("extra"));

        // The key length minus one gives the array index, so "..." gives 2.
        int position = temp.length() - 1;

        // Type "banner" opens a dialog and "offer" opens FindRestaurant; any other type does
        // nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {

            final Dialog dialogBanner = new Dialog(this);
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
            // A transparent decor view replaces the default dialog background, so only the
            // layout's own drawing shows.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // centerCrop needs the resize call before it: the image is scaled to cover 1280x668
            // and the overflow is trimmed.
            Picasso.with(this)
                    .load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280, 668)
                    .centerCrop()
                    .into(imgBannerImage);

            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBanner.dismiss();
                }
            });

            dialogBanner.show();
        } else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")) {

            // There is no break, so if several brands share the id, the last match sets
            // MERCHANT_ID. With no match, MERCHANT_ID keeps its earlier value, for example one set
            // by a brand image click.
            for (int i = 0; i < Constants.BRANDs_DETAIL.length; i++) {
                if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
                }
            }

            startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }
    }

    /**
     * Sends Constants.lat and lng to GeocodeAddressIntentService with a new AddressResultReceiver
     * on each call. The extras use the same "com.markeratcenter." key prefix as the result keys
     * read in onReceiveResult.
     */
    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(BrandSelection.this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", com.garratra.activity.getlocation.Constants.USE_ADDRESS_LOCATION);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * Wraps the base context with CalligraphyContextWrapper so the library's font handling applies
     * to views this activity inflates. This must happen here, before onCreate inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
