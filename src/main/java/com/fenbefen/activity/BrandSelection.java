/*
 * Runs the brand picker screen, which shows three brand images, a banner slider and the current
 * delivery address. Tapping a brand image or an "offer" slide writes merchant IDs into static
 * Constants fields and then opens FindRestaurant, which reads them from there. A "banner" slide
 * opens a full-width dialog with that banner's image. When Constants.lat is set, onCreate and
 * onResume start GeocodeAddressIntentService with an AddressResultReceiver. On success the
 * receiver saves the joined address to PreferenceStorage, and setData copies it into the address
 * text.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.activity.GPSAddress.GetGPSAddress;
import com.fenbefen.activity.getlocation.GeocodeAddressIntentService;
import com.fenbefen.activity.getlocation.LocationModel;
import com.fenbefen.activity.getlocation.MarkerActivity;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgGetGpsAddress, imgGoToMap;
    PreferenceStorage preferenceStorage;
    TextView txtShowAddress;
    SliderLayout sliderBrandsShow;
    /**
     * Written on the receiver's delivery thread and read inside the runnable it posts to the UI
     * thread; holds the last successful lookup.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();


        // Created before any lookup starts, because both setData and the result receiver read or
        // write through it.
        preferenceStorage = new PreferenceStorage(this);
        init();
        // Only the latitude is checked; the longitude is sent to the service with no null check of
        // its own.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }//onCreate

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to true each time this screen returns; the map button is the only path here that
        // sets it to false.
        Constants.shouldValidate = true;
        // Re-reads the stored address on every resume, so a value saved to preferences while
        // another screen was in front shows here.
        setData();
        if (Constants.lat != null) {
            startAddressLookup();
        }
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

        // Each slide is keyed by a run of dots whose length encodes its banner index + 1
        HashMap<String, String> file_maps = new HashMap<>();
        // With three banners the keys are ".", ".." and "...". Each pass adds one dot, so no two
        // keys collide and the map holds exactly one entry per banner. An empty banner array adds
        // no slides.
        String dotOnSliderImage = "";
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // HashMap iteration order decides the order slides are added. The index travels with each
        // slide through its dot key, so onSliderClick does not depend on this order.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            //add your extra information
            textSliderView.bundle(new Bundle());
            // onSliderClick reads this key back and turns its length into the banner index.
            textSliderView.getBundle().putString("extra", name);
            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        sliderBrandsShow.setDuration(3000);
    }//init

    private void setData() {
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBrand_1:
                // Each brand image sets a comma-separated merchant list and the same major ID
                // before starting FindRestaurant. The empty image_click extra sets these taps
                // apart from the offer slide path, which passes "image_click" as the value.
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
                // Cleared just before the map opens; onResume sets it back to true when this
                // screen returns.
                Constants.shouldValidate = false;
                startActivity(new Intent(this, MarkerActivity.class));
                break;
        }
    }

    private void getGpsAddress() {
        GetGPSAddress earthQuakeAsyncTask = new GetGPSAddress(this);
        // A Handler created on the main thread posts to the main looper, so setData runs on the UI
        // thread after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, the home screen is
        // then brought up, and System.exit ends the process.
        finishAffinity();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
        System.exit(0);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));
        int position = 0;
        String temp = String.valueOf(slider.getBundle().get("extra"));
        // A key of "..." has length 3, which gives position 2, the third banner.
        position = temp.length() - 1;
        // Types other than "banner" and "offer" fall through both branches and the tap does
        // nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {
            //here show banners
            final Dialog dialogBanner = new Dialog(BrandSelection.this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the dialog's current window attributes first, so only size, animation and
            // gravity are overridden.
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            // A transparent window background lets only the layout's own drawing show around the
            // banner.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // centerCrop fills the full resize box and trims any overflow, so every banner shows
            // at the same size.
            Picasso.with(BrandSelection.this)
                    .load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280, 668)  // resizes the image to these dimensions (in pixel)
                    .centerCrop()
                    .into(imgBannerImage);

            // The dialog is final so this inner listener can dismiss it.
            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBanner.dismiss();
                }
            });

            dialogBanner.show();
        } else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")) {
            // Every brand is scanned, so if several share the brand_id the last match wins. If
            // none matches, MERCHANT_ID keeps whatever value it had before.
            for (int i = 0; i < Constants.BRANDs_DETAIL.length; i++) {
                if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();

                }
            }
            // Passes "image_click" as the value, unlike the brand image taps, which pass an empty
            // string.
            startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }
    }

    // Starts reverse geocoding of the stored coordinates
    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // A null handler makes the service deliver onReceiveResult on whatever thread sends it,
        // which is why the receiver wraps its UI work in runOnUiThread.
        BrandSelection.AddressResultReceiver mResultReceiver = new BrandSelection.AddressResultReceiver(null);
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        // These extra keys have to match the ones the service reads, or it receives no receiver or
        // coordinates.
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
        Log.e("StartingService", "Starting Service");

        startService(intent);
    }//test

    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // On success KEY_IS_MAP_ADDRESS_SELECTED becomes true. On failure the stored address is
            // kept and the fixed error sentence is only shown on this screen.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Joins five parts with ", ", giving for example "a, b, c, d, e". String
                        // concatenation turns any null part into the text "null".
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet", getStreet);

                        // Both values are saved before setData, which reads the address back from
                        // preferences rather than from getStreet.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                        setData();


                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The service's message is only logged; the user sees the fixed text
                        // below.
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);
                        txtShowAddress.setText("Couldn't get the location. Make sure location is enable on the device");
                    }
                });
            }
        }//onReceiveResult
    }
}
