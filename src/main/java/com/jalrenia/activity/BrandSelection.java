/*
 * Shows the saved delivery address, a slider of banner images and three brand tiles, and sends the
 * user on to a restaurant list or a map picker. On create and on each resume, when Constants.lat
 * is set, it starts GeocodeAddressIntentService with an AddressResultReceiver. On success the
 * receiver saves the formatted address in PreferenceStorage, and setData then redraws the text
 * view from that preference. Brand tiles and offer banners pass their choice to FindRestaurant
 * only through the static Constants.MERCHANT_ID and MERCHANT_ID_Major fields, so these must be set
 * before that activity starts.
 */
package com.jalrenia.activity;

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
import com.jalrenia.R;
import com.jalrenia.activity.GPSAddress.GetGPSAddress;
import com.jalrenia.activity.getlocation.GeocodeAddressIntentService;
import com.jalrenia.activity.getlocation.LocationModel;
import com.jalrenia.activity.getlocation.MarkerActivity;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    TextView txtShowAddress;
    ImageView imgGetGpsAddress, imgGoToMap;
    ImageView imgBrand_1, imgBrand_2, imgBrand_3;
    SliderLayout sliderBrandsShow;
    PreferenceStorage preferenceStorage;
    /**
     * Filled by AddressResultReceiver before it posts the UI runnable that reads it, so it is only
     * read after a successful lookup.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        init();

        // The lookup runs only once a latitude has been recorded in Constants; otherwise the
        // screen shows whatever address is already stored.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to this screen; only the map button clears it, just before
        // MarkerActivity opens.
        Constants.shouldValidate = true;
        // Shows the stored address at once, before any new lookup result arrives.
        setData();
        if (Constants.lat != null) {
            startAddressLookup();
        }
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

        //All Banner Images set in SLider; the number of dots in a key encodes the banner position
        HashMap<String, String> file_maps = new HashMap<>();
        // Each banner's key is one dot longer than the last (".", "..", "..." for three banners),
        // so a key's length minus one is that banner's index in BRAND_BANNER_IMAGE.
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
            // The dot key travels in the slide's bundle so onSliderClick can recover which banner
            // was tapped.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        sliderBrandsShow.setDuration(3000);
    }

    private void setData() {
        // Reads the preference that AddressResultReceiver writes on a successful lookup, so a
        // fresh result appears only through this call.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each brand tile sets its own comma-separated merchant list, while all three share major
        // id "547". They pass an empty "image_click" extra, unlike the offer-banner path, which
        // passes "image_click".
        switch (v.getId()) {
            case R.id.imgBrand_1:
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major="547";
                startActivity(new Intent(this, FindRestaurant.class)
                        .putExtra("image_click", ""));
                break;
            case R.id.imgBrand_2:
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major="547";
                startActivity(new Intent(this, FindRestaurant.class)
                        .putExtra("image_click", ""));
                break;
            case R.id.imgBrand_3:
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major="547";
                startActivity(new Intent(this, FindRestaurant.class)
                        .putExtra("image_click", ""));
                break;
            case R.id.imgGoToMap:
                // onResume sets this back to true when the user returns from the map.
                Constants.shouldValidate = false;
                startActivity(new Intent(this, MarkerActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a GetGPSAddress, then re-reads the stored address on the main thread after 1500 ms,
     * so it shows whatever has been saved by then.
     */
    private void getGpsAddress() {
        new GetGPSAddress(BrandSelection.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);

    }

    @Override
    public void onBackPressed() {
        // Finishes every activity in the task, opens the home screen, then ends the process, so
        // Back from this screen leaves the app instead of returning to an earlier screen.
        finishAffinity();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
        System.exit(0);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));
        String temp = String.valueOf(slider.getBundle().get("extra"));
        // Turns the dot key back into an array index: the key "..." has length 3, which gives
        // position 2.
        int position = temp.length() - 1;
        // A "banner" type opens a full-width image dialog, an "offer" type opens the restaurant
        // list for its brand, and any other type does nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {
            final Dialog dialogBanner = new Dialog(BrandSelection.this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);

            // Copies the dialog's current window attributes, then overrides only the size,
            // animation and gravity, so the other window settings are kept.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            // A transparent decor background leaves only the banner layout's own content visible.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView imgBannerImage = dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = dialogBanner.findViewById(R.id.imgDismissBanner);
            // The banner image is scaled to 1280x668 and center-cropped to fill the dialog's image
            // view.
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
            //get merchant list of the offer's brand and show its restaurants
            for (int detailIndex = 0; detailIndex < Constants.BRANDs_DETAIL.length; detailIndex++) {
                // Scans every brand. If several match, the last match wins; if none matches,
                // MERCHANT_ID keeps its previous value. MERCHANT_ID_Major is left unchanged here.
                if (Constants.BRANDs_DETAIL[detailIndex].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[detailIndex].getMerchant_list();
                }
            }
            // The "image_click" value marks this as an offer tap, as distinct from the empty value
            // the brand tiles send.
            startActivity(new Intent(this,FindRestaurant.class)
                    .putExtra("image_click","image_click"));
        }

    }

    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // With a null handler, ResultReceiver runs onReceiveResult on the thread that sends the
        // result, which is why both result branches hop to the UI thread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        // The receiver, fetch type and coordinates travel as extras under the service's own keys,
        // so these key strings must match what GeocodeAddressIntentService reads.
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
            // A result code of 0 is success here, and the address text is built from the
            // serialized LocationModel. Any other code shows a fixed message and only logs the
            // service's text.
            if (resultCode == 0) {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five LocationModel fields with ", ". Java string concatenation
                        // writes any null field as the text "null".
                        String locationText = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", "
                                + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet", locationText);
                        // Besides the address text, this also marks a map address as selected for
                        // other screens that read this flag.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
                        setData();
                    }
                });


            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's failure text is only logged. The fixed message below is
                        // not saved, so the next setData call replaces it with the stored address.
                        String locationText = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", locationText);
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });

            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with Calligraphy lets its configured custom fonts apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
