/*
 * Shows a brand-picker screen with an auto-scrolling banner slider built from
 * Constants.BRAND_BANNER_IMAGE, three fixed brand images and the current delivery address. Tapping
 * a brand image or an "offer" slide writes the merchant list into the static Constants fields and
 * opens FindRestaurant, while a "banner" slide opens a full-width image dialog. The address text
 * is always read from PreferenceStorage. startAddressLookup sends Constants.lat/lng to
 * GeocodeAddressIntentService, and AddressResultReceiver writes the composed address back to
 * preferences and refreshes the text. Constants.shouldValidate is cleared just before the map
 * screen opens and set back to true on every resume.
 */
package com.sydator.activity;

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
import com.sydator.R;
import com.sydator.activity.GPSAddress.GetGPSAddress;
import com.sydator.activity.getlocation.GeocodeAddressIntentService;
import com.sydator.activity.getlocation.LocationModel;
import com.sydator.activity.getlocation.MarkerActivity;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    TextView txtShowAddress;

    ImageView imgGetGpsAddress;

    PreferenceStorage preferenceStorage;

    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4;

    SliderLayout sliderBrandsShow;

    //---------------------for current location---------------------
    LocationModel locationModel;
    /**
     * Map icon; its click leads to MarkerActivity, where the location can be changed before this
     * screen resumes.
     */
    ImageView imgGoToMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        init();

        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            // onResume also calls startAddressLookup() right after this, whether or not a location
            // is known.
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the flag that imgGoToMap clears, so it is true again whenever this screen is in
        // front.
        Constants.shouldValidate = true;
        // Shows the last saved address at once, before the lookup started on the next line can
        // report back.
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

        // each slide is keyed by a run of dots whose length is its banner index + 1
        HashMap<String, String> file_maps = new HashMap<String, String>();
        // With three banners the keys are ".", "..", "..."; onSliderClick turns key length back
        // into the array index, so the click still resolves even though slides follow HashMap key
        // order rather than array order.
        String dotOnSliderImage = "";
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
            // The dot key travels with the slide in its bundle under "extra"; onSliderClick reads
            // it back from there.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Auto-advance interval of 3000 ms between slides.
        sliderBrandsShow.setDuration(3000);
    }

    private void setData() {
        // KEY_MAP_FULL_ADDRESS is the value AddressResultReceiver stores after a successful
        // lookup; before any lookup succeeds it is whatever PreferenceStorage returns for a
        // missing key.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each brand case overwrites the global MERCHANT_ID with its comma-separated list and
        // MERCHANT_ID_Major before starting FindRestaurant; these taps pass an empty "image_click"
        // extra, while offer slides pass "image_click".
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
                // Cleared only on this path, so the flag is false only while the map screen is
                // reached from here, until onResume sets it back.
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this, MarkerActivity.class));

                break;
        }

    }

    /**
     * Creates a GetGPSAddress, then re-reads the saved address into the text view 1500 ms later on
     * the main thread; the refresh is timed, not triggered by any callback from GetGPSAddress.
     */
    private void getGpsAddress() {

        GetGPSAddress getGPSAddress = new GetGPSAddress(this);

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

        // finishAffinity closes this task's activities, the HOME intent brings up the launcher,
        // and System.exit then ends the whole process, so back from here leaves the app entirely.
        finishAffinity();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
        return;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));

        String temp = String.valueOf(slider.getBundle().get("extra"));

        // Key length minus one gives the banner index, e.g. "..." gives 2.
        int position = temp.length() - 1;

        // Only the types "banner" and "offer" are handled; a slide of any other type does nothing
        // when tapped.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {

            final Dialog dialogBanner = new Dialog(this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialogBanner.setContentView(R.layout.layout_banner);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogBanner.getWindow();
            lp.copyFrom(window.getAttributes());
            // Full screen width, height fitted to content, centered, with the DialogAnimation
            // style for show and hide.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);

            // Transparent decor background so only the layout's own content is visible around the
            // image.
            dialogBanner.getWindow()
                    .getDecorView()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // The same image URL as the slide, resized to 1280x668 and center-cropped to fill the
            // view.
            Picasso.with(BrandSelection.this)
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

            // Picks the merchant list of the brand whose id matches the banner's brand id; if
            // several match the last one wins, and if none match MERCHANT_ID keeps whatever an
            // earlier tap left there. MERCHANT_ID_Major is not touched on this path.
            for (int i = 0; i < Constants.BRANDs_DETAIL.length; i++) {

                if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {

                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
                }
            }

            startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }
    }

    /**
     * Receives the reverse-geocode result that GeocodeAddressIntentService sends back through the
     * receiver passed in startAddressLookup.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // A result code of 0 means success. Any other code shows a fixed error message instead
            // of the address.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                // The service's LocationModel is stored in the activity field and read later
                // inside the UI-thread runnable.
                locationModel = (LocationModel) resultData.getSerializable("location");
                // The receiver is built with a null handler, so onReceiveResult runs on the
                // sender's thread; view and preference updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Five parts joined with ", " in the order thoroughfare, street, city,
                        // state, country; a null part appears as the text "null".
                        String location = locationModel.getThrough_fair()
                                + ", "
                                + locationModel.getStreet()
                                + ", "
                                + locationModel.getCity()
                                + ", "
                                + locationModel.getState()
                                + ", "
                                + locationModel.getCountry();

                        Log.i("getStreet", location);

                        // The flag and address are saved before setData, which reads the address
                        // back from preferences into the text view.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, location);
                        setData();
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String tempStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");

                        Log.i("getStreet__", tempStreet);

                        // The saved address and its selected flag are kept. The error text is only
                        // shown.
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });


            }

        }
    }

    /**
     * Runs from onCreate when a latitude is known and from every onResume even when it is null;
     * each call builds a new receiver and service request with fetch type 2 and the current
     * Constants.lat/lng.
     */
    private void startAddressLookup() {

        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);

        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

        Log.e("StartingService", "Starting Service");

        startService(intent);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
