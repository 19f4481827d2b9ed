/*
 * Shows a brand picker with three brand tiles, an auto-cycling slider of the banners in
 * Constants.BRAND_BANNER_IMAGE, and the delivery address read from PreferenceStorage. Tapping a
 * tile or an offer banner writes merchant ids into static Constants fields before opening
 * FindRestaurant, while a plain banner opens a full-width dialog instead. The address comes from
 * GeocodeAddressIntentService, which is started with Constants.lat and lng; its result is saved to
 * preferences and then redrawn by setData. Because onResume repeats both the lookup and the
 * display, returning from MarkerActivity reruns the lookup with whatever coordinates Constants
 * then holds.
 */
package com.galralor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.galralor.R;
import com.galralor.activity.GPSAddress.GetGPSAddress;
import com.galralor.activity.getlocation.GeocodeAddressIntentService;
import com.galralor.activity.getlocation.LocationModel;
import com.galralor.activity.getlocation.MarkerActivity;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    PreferenceStorage preferenceStorage;

    TextView txtShowAddress;

    ImageView imgGetGpsAddress,imgGoToMap;
    ImageView imgBrand_1, imgBrand_2, imgBrand_3;
    SliderLayout sliderBrandsShow;

    /**
     * Set by the result receiver from the service's bundle and read inside the UI-thread runnable
     * that builds the address text.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        init();

        // Only this check guards against missing coordinates; onResume runs right after onCreate
        // and starts the lookup again without checking lat.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map tile clears this flag just before opening MarkerActivity, and every resume here
        // sets it back.
        Constants.shouldValidate = true;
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



        // HashMap keeps no order, so slides may be added in any order; each slide still carries
        // its own key, so a click maps back to the right banner.
        HashMap<String, String> file_maps = new HashMap<String, String>();

        String dotOnSliderImage = "";

        // Each banner is keyed by a run of dots whose length encodes its index
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {

            dotOnSliderImage = dotOnSliderImage + ".";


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
            // The key travels with the slide under "extra" and is the only thing onSliderClick
            // uses to find the banner.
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
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {

        // Each brand tile sets a comma-separated merchant id list and the same major id, then
        // opens FindRestaurant with an empty "image_click" extra; the offer-banner path sends
        // "image_click" as the value instead.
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
                // Cleared before the map opens; onResume restores it to true when this screen
                // returns.
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
                break;
        }

    }

    /**
     * Redraws the stored address a fixed 1500 ms after creating GetGPSAddress, whether or not any
     * new address has been saved by then.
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
        // finishAffinity closes this task's activities, the home intent brings up the launcher,
        // and System.exit ends the process, so Back here leaves the app instead of returning to an
        // earlier screen.
        finishAffinity();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        System.exit(0);
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

        Log.i("slidersliderslider", String.valueOf(slider.getBundle()
                .get("extra")));

        String temp = String.valueOf(slider.getBundle()
                .get("extra"));

        // The key's length minus one is the banner index, for example key "..." has length 3,
        // giving position 2, the third banner. A type other than "banner" or "offer" makes the
        // click do nothing.
        int position = (temp.length() - 1);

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
            // A zero colour is fully transparent, so only the banner layout's own content shows
            // around the image.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // The image is scaled to 1280 by 668 and centre-cropped, so it fills that size and any
            // overflow is trimmed.
            Picasso.with(this)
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

            for (int i = 0; i < Constants.BRANDs_DETAIL.length; i++) {

                // Every brand is checked, so when several match, the last one's merchant list
                // wins; when none match, MERCHANT_ID keeps whatever an earlier click set.
                if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
                }
            }

            startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }


    }


    private void startAddressLookup() {
        Log.i("Constantslat ", (Constants.lat + " = " + Constants.lng));

        // With a null handler, onReceiveResult runs on the thread the service sends from, which is
        // why both branches post their view work through runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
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

            // Display the address string or an error message sent from the intent service.

            if (resultCode == 0) {
                Address mAddressOutput = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parts are joined with ", " in through-fare, street, city, state,
                        // country order; a null part appears as the text "null".
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity()+", " +locationModel.getState()+ ", " + locationModel.getCountry();
                        Log.i("getStreet", getStreet);

                        // Saved under the key that setData and ConfirmAddress both read, so either
                        // screen shows this address next.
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

                        // On failure the stored address and flag stay as they are, and a fixed
                        // error sentence rather than the service's message is only shown.
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });


            }
        }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
