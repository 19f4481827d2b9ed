/*
 * Shows a brand-selection screen with three brand images, a slider of banner images from
 * Constants.BRAND_BANNER_IMAGE, and the current delivery address. Tapping a brand image or an
 * offer slide writes merchant ids into static Constants fields and opens FindRestaurant, while a
 * banner slide opens an enlarged image dialog. The address comes from GeocodeAddressIntentService,
 * started with the static Constants.lat/lng. Its result arrives through AddressResultReceiver and
 * is saved in PreferenceStorage under KEY_MAP_FULL_ADDRESS, and setData copies that stored value
 * into the text view. Constants.shouldValidate is cleared before the map opens and set again in
 * onResume.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.activity.GPSAddress.GetGPSAddress;
import com.jalrotor.activity.getlocation.GeocodeAddressIntentService;
import com.jalrotor.activity.getlocation.LocationModel;
import com.jalrotor.activity.getlocation.MarkerActivity;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgGoToMap, imgGetGpsAddress;
    SliderLayout sliderBrandsShow;
    PreferenceStorage preferenceStorage;
    TextView txtShowAddress;
    /**
     * Written on the thread that delivers the geocode result and read inside the UI-thread
     * runnable posted right after it, so each success overwrites it before it is used.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // init must find the views before onResume runs, because setData there writes into
        // txtShowAddress.
        init();
        // onResume always runs after onCreate and calls startAddressLookup() too. So when
        // coordinates exist, the geocode service is started from both callbacks on launch.
        if (Constants.lat!=null){
            Log.i("latLng", String.valueOf(Constants.lat+", "+Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores validation each time this screen comes back, undoing the false that was set
        // when the map was opened.
        Constants.shouldValidate=true;
        setData();
        // Runs the lookup again on every resume, so the shown address follows whatever coordinates
        // Constants holds on return.
        startAddressLookup();
    }

    private void init() {
        txtShowAddress = (TextView) findViewById(R.id.txtShowAddress);
        imgGoToMap = (ImageView) findViewById(R.id.imgGoToMap);
        imgGoToMap.setOnClickListener(this);
        /**
         * To show Brands Banner Image
         */
        sliderBrandsShow = (SliderLayout) findViewById(R.id.sliderBrandsShow);
        imgBrand_1 = (ImageView) findViewById(R.id.imgBrand_1);
        imgBrand_2 = (ImageView) findViewById(R.id.imgBrand_2);
        imgBrand_3 = (ImageView) findViewById(R.id.imgBrand_3);
        imgBrand_1.setOnClickListener(this);
        imgBrand_2.setOnClickListener(this);
        imgBrand_3.setOnClickListener(this);

        HashMap<String, String> file_maps = new HashMap<String, String>();
        // each slider key is a run of dots whose length encodes the banner index
        String dotOnSliderImage = "";
        // The key for banner i is i+1 dots. For example, the third banner (i = 2) gets "...",
        // which onSliderClick turns back into index 2 as length minus one.
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }
        // HashMap iteration order need not match banner order, so slides may appear in any order.
        // Clicks still resolve to the right banner because each slide carries its own key in the
        // "extra" bundle entry.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.image(file_maps.get(name)).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Slides advance every 3000 ms.
        sliderBrandsShow.setDuration(3000);
    }

    private void setData() {
        // Shows whatever full address is stored, including one saved by an earlier run; nothing is
        // looked up here.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBrand_1:
                // Each brand image replaces the comma-separated MERCHANT_ID list and the major id
                // in shared static state before FindRestaurant opens. The "image_click" extra is
                // empty here, unlike on the offer-slide path, where its value is "image_click".
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_2:
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_3:
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgGoToMap:
                // Cleared before the map opens; onResume sets it back to true when this screen
                // returns.
                Constants.shouldValidate=false;
                startActivity(new Intent(this, MarkerActivity.class));
                break;
        }
    }

    /**
     * Creates a GetGPSAddress for this activity, then refreshes the address text from the stored
     * preference 1500 ms later, through a Handler bound to the calling thread's looper.
     */
    private void getGpsAddress() {
        // ---- get GPS location and show google address
        GetGPSAddress gpsAddress = new GetGPSAddress(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this task's activities, the home intent brings up the launcher,
        // and System.exit ends the process. Back from here therefore leaves the app instead of
        // returning to an earlier screen.
        finishAffinity();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Force close app (just like pushing home button)
        System.exit(0);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // the number of dots in the slider key gives the banner index
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));
        String temp = String.valueOf(slider.getBundle().get("extra"));
        int position = temp.length() - 1;
        // Only the types "banner" and "offer" act; a slide of any other type makes the click do
        // nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {
            /**
             * To show enlarge brand banner image
             */
            final Dialog dialogBanner = new Dialog(this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            // The dialog takes the full screen width and its content's height and is centered. The
            // transparent decor background means only the layout's own drawing shows.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);
            // Picasso loads the image asynchronously, scales it to 1280x668 and crops the center
            // to fill that size.
            Picasso.with(this).load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280, 668).centerCrop().into(imgBannerImage);
            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View View) {
                    dialogBanner.dismiss();
                }
            });
            dialogBanner.show();

        } else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")) {
            // Scans every brand without breaking, so if several share the banner's brand_id, the
            // last one's merchant list wins. With no match, MERCHANT_ID keeps its previous value.
            for (int j = 0; j < Constants.BRANDs_DETAIL.length; j++) {
                if (Constants.BRANDs_DETAIL[j].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[j].getMerchant_list();
                }
            }
            // MERCHANT_ID_Major is not touched on this path, so it keeps whatever an earlier brand
            // click set.
            startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click","image_click"));
        }
    }

    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat+" = "+ Constants.lng);
        // With a null Handler, onReceiveResult runs on the thread that sends the result rather
        // than the main thread. That is why the receiver posts its view updates through
        // runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        //we want to fetch address
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        //pass the stored coordinates
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

        Log.e("StartingService", "Starting Service");
        //start the service
        startService(intent);
    }

    /**
     * Receives the geocode outcome from GeocodeAddressIntentService. Result code 0 takes the
     * success branch; any other code takes the failure branch.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            if (resultCode == 0) {
                //Location found
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                BrandSelection.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five fields with ", ". For example, "MG Road", "12", "Pune", "MH"
                        // and "India" give "MG Road, 12, Pune, MH, India". A null field appears as
                        // the text "null".
                        String getStreet = locationModel.getThrough_fair()+", "+locationModel.getStreet()+", "+locationModel.getCity()
                                +", "+locationModel.getState()
                                +", "+locationModel.getCountry();
                        Log.i("getStreet", getStreet);
                        // The flag and the string are saved before setData, so the text view reads
                        // the new address back from storage.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                        setData();
                    }
                });
            } else {
                BrandSelection.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String exception = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", exception);
                        // The failure branch keeps the stored address and only shows the error
                        // text.
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font handling applies to views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
