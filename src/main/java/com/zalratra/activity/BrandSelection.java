/*
 * Shows a brand home screen: an auto-playing banner slider, three brand image buttons and the last
 * stored delivery address. Whenever Constants.lat is set, onCreate and onResume start
 * GeocodeAddressIntentService with an AddressResultReceiver. On success, the receiver joins the
 * LocationModel parts into one comma-separated string, saves it in PreferenceStorage and shows it
 * again through setData. Brand taps and offer slides write the static Constants.MERCHANT_ID before
 * opening FindRestaurant. The choice therefore travels in shared static state, with only the
 * image_click extra in the intent.
 */
package com.zalratra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.zalratra.R;
import com.zalratra.activity.GPSAddress.GetGPSAddress;
import com.zalratra.activity.getlocation.GeocodeAddressIntentService;
import com.zalratra.activity.getlocation.LocationModel;
import com.zalratra.activity.getlocation.MarkerActivity;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    SliderLayout sliderBrandsShow;
    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4;
    TextView txtShowAddress;
    ImageView imgGoToMap, imgGetGpsAddress;
    /**
     * Written by AddressResultReceiver on the thread that delivers the result, and read in the UI
     * runnable that the receiver posts right after.
     */
    LocationModel locationModel;

    /**
     * Source of the shown address under KEY_MAP_FULL_ADDRESS; it is created in onCreate, so it
     * exists before onResume first calls setData.
     */
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(BrandSelection.this);

        // init must run before any lookup or setData, because both write to txtShowAddress, which
        // init finds.
        init();

        // Without coordinates no reverse lookup is started here. onResume runs next and applies
        // the same check.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));

            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to true every time this screen comes back; only the map button sets it to false,
        // just before leaving for MarkerActivity.
        Constants.shouldValidate = true;
        // Shows the stored address at once; a lookup started on the next line may replace it when
        // its result arrives.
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


        // Each slide is keyed by a run of dots whose length encodes its banner index
        HashMap<String, String> file_maps = new HashMap<String, String>();
        // With three banner images the keys become ".", ".." and "...", mapped to the images at
        // index 0, 1 and 2; onSliderClick turns a key back into its index as length minus one.
        String dotOnSliderImage = "";
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage += ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // HashMap iteration does not follow insertion order, so slides may appear in any sequence;
        // the dot key, not the slide position, links a tap back to its banner.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(BrandSelection.this);

            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(BrandSelection.this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The key rides in the slide's bundle so onSliderClick can recover it from the clicked
            // slide.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);

        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 3000 ms before the slider moves on.
        sliderBrandsShow.setDuration(3000);
    }

    /**
     * Reads only from PreferenceStorage, never from locationModel, so a later call puts the saved
     * address back over the failure message.
     */
    private void setData() {

        // This shows whatever address was last stored.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());

    }

    @Override
    public void onClick(View v) {
        // All three brand buttons share MERCHANT_ID_Major "547" and differ only in the
        // comma-separated merchant list; their empty image_click extra differs from the
        // "image_click" value that offer slides send.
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
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
                break;
        }

    }

    /**
     * Shows the stored address again a fixed 1500 ms after creating GetGPSAddress instead of
     * waiting for a callback, so it shows whatever was saved by then.
     */
    private void getGpsAddress() {
        new GetGPSAddress(BrandSelection.this);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // Closes every activity of this task, sends the user to the home screen, then ends the
        // process with System.exit. That also drops all static Constants values such as lat, lng
        // and MERCHANT_ID.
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
        // The dot count gives the banner index; for example, key ".." yields position 1.
        int position = temp.length() - 1;

        // Only the types "banner" and "offer" are handled; any other type makes a tap do nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {

            final Dialog dialogBanner = new Dialog(BrandSelection.this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);

            // Copying the current window attributes first keeps the dialog's other settings, while
            // only width, height, animation and gravity change.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp); //This makes the dialog take up the full width

            // A transparent decor background stops the default window background from showing
            // around the layout_banner content.
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(d);

            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);


            // Picasso resizes the banner to a fixed 1280x668 and crops from the centre to fill it.
            Picasso.with(this).load(Constants.BRAND_BANNER_IMAGE[position].getImage())
                    .resize(1280, 668).centerCrop().into(imgBannerImage);
            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBanner.dismiss();
                }
            });
            dialogBanner.show();


        } else if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")) {
            // The loop does not stop at the first match, so if several brands share the id the
            // last one's merchant list is kept; with no match, MERCHANT_ID keeps whatever an
            // earlier tap set.
            for (int j = 0; j < Constants.BRANDs_DETAIL.length; j++) {
                if (Constants.BRANDs_DETAIL[j].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[j].getMerchant_list();
                }
            }
            startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }

    }

    /**
     * A new receiver is built for each call with a null handler, so ResultReceiver calls
     * onReceiveResult on the thread that sends the result; that is why the receiver posts its view
     * work with runOnUiThread.
     */
    private void startAddressLookup() {

        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);

        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

        Intent intent = new Intent(BrandSelection.this, GeocodeAddressIntentService.class);
        // The coordinates are read from Constants at the moment of the call, not when the result
        // comes back.
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

        Log.e("StartingService", "Starting Service");
        startService(intent);

    }

    /**
     * As an inner class it reaches this activity's locationModel, preferenceStorage and
     * txtShowAddress directly.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        /**
         * A result code of 0 is treated as success; any other code takes the message path.
         */
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Display the address string
            // or an error message sent from the intent service.
            if (resultCode == 0) {


                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");


                // Set here, off the UI thread, and read inside the runnable posted just below.
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, parts "12", "Main St", "Pune", "MH" and "India" give "12,
                        // Main St, Pune, MH, India", always in through-fare, street, city, state,
                        // country order.
                        String fullAddress = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet", fullAddress);

                        // The flag and the string are saved before setData reads the string back,
                        // so the screen shows exactly what was stored.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, fullAddress);
                        setData();
                    }
                });

            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the user sees the fixed text below
                        // instead.
                        String fullAddress = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", fullAddress);

                        // Failure keeps the stored address and flag, and only shows a fixed
                        // message.
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }

        }
    }

    // To include calligraphy on whole activity.
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
