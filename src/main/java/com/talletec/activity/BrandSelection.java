/*
 * Shows a brand picker with a sliding banner carousel and the current delivery address, and hands
 * the chosen merchant ids to FindRestaurant through static fields in Constants. On each resume the
 * stored address text is shown at once and a geocoding service is started with Constants.lat and
 * Constants.lng. The result comes back through AddressResultReceiver, which on success saves a
 * formatted address to preferences and redraws the label. Brand taps and offer slides both write
 * Constants.MERCHANT_ID before starting FindRestaurant, while the map icon clears
 * Constants.shouldValidate before opening MarkerActivity.
 */
package com.talletec.activity;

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
import com.talletec.R;
import com.talletec.activity.GPSAddress.GetGPSAddress;
import com.talletec.activity.getlocation.GeocodeAddressIntentService;
import com.talletec.activity.getlocation.LocationModel;
import com.talletec.activity.getlocation.MarkerActivity;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {


    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgGoToMap, imgGetGpsAddress;
    SliderLayout sliderBrandsShow;
    TextView txtShowAddress;

    /**
     * Filled from the service's result bundle in onReceiveResult just before the UI runnable reads
     * it; null until the first successful lookup.
     */
    LocationModel locationModel;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        init();

        // The first lookup here only starts when a latitude is already known; onResume, which runs
        // right after onCreate, starts its own lookup whatever the latitude.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set back to true on every return here; the map button sets it to false just before
        // leaving for MarkerActivity.
        Constants.shouldValidate = true;
        // Shows the last saved address right away, before the asynchronous lookup below may
        // replace it.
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
        HashMap<String, String> file_maps = new HashMap<String, String>();

        // each slide key is a run of dots; its length encodes the banner index
        String dotOnSliderImage = "";

        // With three banners the keys are ".", ".." and "...", mapped to entries 0, 1 and 2.
        // Duplicate image URLs cannot collide because only the keys must be unique.
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage += ".";
            file_maps.put(dotOnSliderImage,
                    Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // HashMap keeps no order, so slides may appear in a different order from
        // BRAND_BANNER_IMAGE; the key stored in each slide's bundle keeps it tied to its own
        // entry.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // This "extra" string is the only link from a tapped slide back to its banner index.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Sets a 3000 ms duration for the automatic slide cycling.
        sliderBrandsShow.setDuration(3000);

    }

    /**
     * Reads only from preferences, so the label shows whatever the last successful lookup or the
     * map screen saved.
     */
    private void setData() {
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each brand tap overwrites the shared merchant id list and major id; FindRestaurant gets
        // an empty image_click extra here, unlike the offer path, which passes the text
        // image_click.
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
            // onResume sets this flag back to true when the user comes back from the map.
            case R.id.imgGoToMap:
                Constants.shouldValidate = false;
                startActivity(new Intent(this, MarkerActivity.class));
                break;
        }
    }


    /**
     * Creates a GetGPSAddress for this activity, then refreshes the address label from preferences
     * after 1500 ms through a Handler bound to the calling thread's looper.
     */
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
        // Closes every activity sharing this task's affinity, sends the user to the home screen,
        // then ends the process with System.exit(0), so all static Constants state is lost with
        // it.
        finishAffinity();

        Intent mIntent = new Intent("android.intent.action.MAIN");
        mIntent.addCategory("android.intent.category.HOME");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
        System.exit(0);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));
        String temp = String.valueOf(slider.getBundle().get("extra"));
        // Turns the dot key back into an index: key ".." has length 2, so position 1, the second
        // BRAND_BANNER_IMAGE entry.
        int position = temp.length() - 1;
        // The entry's type picks the action: "banner" opens a full-width dialog with the image,
        // "offer" goes to the restaurant list, and any other type does nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {
            final Dialog dialogBanner = new Dialog(this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the dialog's current window attributes so only width, height, animation
            // and gravity are changed.
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            // A transparent decor background leaves only the layout's own content visible around
            // the banner.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);
            // Picasso loads the image asynchronously, resized to 1280 by 668 and center-cropped to
            // fill that box.
            Picasso.with(this).
                    load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280, 668).centerCrop()
                    .into(imgBannerImage);

            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBanner.dismiss();
                }
            });

            dialogBanner.show();
        } else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")) {
            // Scans every brand; if several share the banner's brand_id the last match wins, and
            // if none matches MERCHANT_ID keeps its previous value.
            for (int j = 0; j < Constants.BRANDs_DETAIL.length; j++) {
                if (Constants.BRANDs_DETAIL[j].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[j].getMerchant_list();
                }
            }
            startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", ("image_click")));
        }
    }

    /**
     * Packs a new receiver, fetch type 2 and the static coordinates into the intent; the service
     * reports back only through that receiver.
     */
    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // With a null handler onReceiveResult runs on whatever thread delivers the result, which
        // is why both branches post their work to the UI thread.
        BrandSelection.AddressResultReceiver mResultReceiver = new BrandSelection.AddressResultReceiver(null);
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
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {

            // Code 0 is the only success path. Only that branch stores the map address and marks it
            // as selected; after a failed lookup the fixed error text is only shown on screen.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five parts with ", ": parts A, B, C, D and E give "A, B, C, D, E";
                        // a null part appears as the text null.
                        String stret = locationModel.getThrough_fair() + ", " +
                                locationModel.getStreet() + ", " +
                                locationModel.getCity() + ", " +
                                locationModel.getState() + ", " +
                                locationModel.getCountry();
                        Log.i("getStreet", stret);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        // setData then reads back the value just saved, so the label and
                        // preferences stay in step.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, stret);
                        setData();
                    }
                });

            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's own message is only logged; the label gets a fixed message
                        // instead.
                        String stret = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", stret);
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings reach this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
