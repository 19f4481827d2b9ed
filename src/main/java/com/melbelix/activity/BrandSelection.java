/*
 * Lets the user pick a restaurant brand and shows the current delivery address. `init` builds an
 * auto-cycling slider from `Constants.BRAND_BANNER_IMAGE` and wires three brand images and a map
 * button to `onClick`. Choosing a brand or an offer slide writes `Constants.MERCHANT_ID` (and, for
 * brand images, `MERCHANT_ID_Major`) and then opens `FindRestaurant`, so those static fields must
 * be set before that screen starts. When `Constants.lat` is set, `startAddressLookup` sends the
 * coordinates to `GeocodeAddressIntentService`. `AddressResultReceiver` saves the returned address
 * in `PreferenceStorage`, and `setData` shows the saved text.
 */
package com.melbelix.activity;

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
import com.melbelix.R;
import com.melbelix.activity.GPSAddress.GetGPSAddress;
import com.melbelix.activity.getlocation.GeocodeAddressIntentService;
import com.melbelix.activity.getlocation.LocationModel;
import com.melbelix.activity.getlocation.MarkerActivity;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    SliderLayout sliderBrandsShow;
    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgGetGpsAddress, imgGoToMap;
    /**
     * Written by the receiver from the result bundle, then read inside the `Runnable` it posts to
     * the UI thread.
     */
    LocationModel locationModel;
    PreferenceStorage preferenceStorage;
    TextView txtShowAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(BrandSelection.this);
        init();
        // A null latitude means no coordinates are known yet, so no lookup starts and the text
        // only shows the last saved address.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to true on each resume because the map button sets it to false just before opening
        // `MarkerActivity`.
        Constants.shouldValidate = true;
        setData();
        // The lookup runs on every resume with known coordinates, so the address text refreshes
        // after the map screen changes the coordinates.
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

        // keys are dot strings whose length minus one is the banner index
        HashMap<String, String> file_maps = new HashMap<String, String>();
        // Each pass appends one dot, so with three banners the keys are ".", ".." and "...",
        // mapping to indexes 0, 1 and 2.
        String dotOnSLiderImage = "";
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSLiderImage += ".";
            file_maps.put(dotOnSLiderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // `HashMap` iteration order does not follow insertion order, so slides can appear in any
        // order; the key length, not the slide position, tells which banner was tapped.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(BrandSelection.this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(BrandSelection.this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The dot key is stored in the slide's bundle so `onSliderClick` can recover the
            // banner index from its length.
            textSliderView.getBundle()
                    .putString("extra", name);
            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Time in milliseconds between automatic slide changes.
        sliderBrandsShow.setDuration(3000);

    }

    private void setData() {
        // Reads whatever address was last saved, which may come from an earlier lookup or an
        // earlier session, not only from this screen.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBrand_1:
                // Each brand image sets both static merchant values before starting
                // `FindRestaurant`. These taps send an empty `image_click` extra, while an offer
                // slide sends `"image_click"`.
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
                // Turned off before opening the map screen and turned back on in `onResume` when
                // this screen returns.
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
                break;
        }
    }

    private void getGpsAddress() {
        // Only the construction of `GetGPSAddress` is done here. `setData` re-reads the saved
        // address after a fixed 1500 ms delay rather than on a callback, so the text may still be
        // old if nothing was saved by then.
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
        // Finishes every activity in this task, brings up the home screen, and then ends the
        // process with `System.exit`.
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
        Log.i("slidersliderslider", String.valueOf(slider.getBundle()
                .get("extra")));
        String temp = String.valueOf(slider.getBundle()
                .get("extra"));
        // Turns the dot key back into an index: a key of ".." gives position 1. A slide type other
        // than "banner" or "offer" does nothing.
        int position = temp.length() - 1;
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {
            final Dialog dialogBanner = new Dialog(BrandSelection.this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the dialog's current window attributes, then overrides only the size, the
            // animation and the gravity.
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            // A transparent window background means only the banner layout itself is drawn,
            // without the default dialog backdrop.
            dialogBanner.getWindow().getDecorView()
                    .setBackgroundDrawable(
                            new ColorDrawable(
                                    Color.TRANSPARENT));

            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);
            // Picasso scales the image to fill 1280 × 668 and crops the overflow from the centre.
            Picasso.with(BrandSelection.this)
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
            // Scans every brand detail. If several match, the last match sets `MERCHANT_ID`; if
            // none match, the previous value stays.
            for (int detailIndex = 0; detailIndex < Constants.BRANDs_DETAIL.length; detailIndex++) {
                if (Constants.BRANDs_DETAIL[detailIndex].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[detailIndex].getMerchant_list();
                }
            }
            startActivity(new Intent(BrandSelection.this, FindRestaurant.class)
                    .putExtra("image_click", "image_click"));
        }
    }

    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // With a null handler, results arrive on whatever thread the service sends them from, so
        // `onReceiveResult` posts its UI work with `runOnUiThread`.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        // The receiver travels inside the intent so the service can report back, along with the
        // fetch type and the coordinates under the keys that service reads.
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
            // Result code 0 means an address was found. Any other code keeps the saved address
            // and only shows a fixed message in the text view.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // The parsed `Address` is not used further; only the serializable `LocationModel`
                // feeds the displayed text.
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five parts with ", " in a fixed order; any null part appears as
                        // the word "null" through string concatenation.
                        String adrBundle = locationModel.getThrough_fair()
                                + ", " + locationModel.getStreet()
                                + ", " + locationModel.getCity()
                                + ", " + locationModel.getState()
                                + ", " + locationModel.getCountry();
                        Log.i("getStreet", adrBundle);

                        // Only a found address is saved and marked as selected. The error message
                        // is only shown.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, adrBundle);
                        setData();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the user sees a fixed message
                        // instead.
                        String bundle = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", bundle);

                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its custom fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
