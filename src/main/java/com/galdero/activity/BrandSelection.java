/*
 * Shows the brand home screen: a slider of banner images from Constants.BRAND_BANNER_IMAGE, three
 * brand tiles, a map button and the current delivery address. Tapping a tile or an "offer" slide
 * writes merchant ids into static Constants fields and opens FindRestaurant, while a "banner"
 * slide opens a full-width image dialog instead. The address comes from
 * GeocodeAddressIntentService: startAddressLookup sends the static Constants.lat/lng with an
 * AddressResultReceiver, a successful result is saved under KEY_MAP_FULL_ADDRESS in
 * PreferenceStorage, and setData then copies that stored text into txtShowAddress. init must run
 * before setData or any lookup result, since both use the views it binds.
 */
package com.galdero.activity;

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
import com.galdero.R;
import com.galdero.activity.GPSAddress.GetGPSAddress;
import com.galdero.activity.getlocation.GeocodeAddressIntentService;
import com.galdero.activity.getlocation.LocationModel;
import com.galdero.activity.getlocation.MarkerActivity;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {


    TextView txtShowAddress;
    ImageView imgGoToMap, imgGetGpsAddress, imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4;
    SliderLayout sliderBrandsShow;

    /**
     * Filled by AddressResultReceiver from the result bundle's "location" entry and read only
     * inside the UI runnable posted on success.
     */
    LocationModel locationModel;
    /**
     * Created in onCreate before init, and used by setData and the receiver to read and write the
     * stored address.
     */
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        init();

        // The lookup starts here only when a latitude is already set, but onResume, which always
        // follows onCreate, starts another lookup without that check.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set to true each time the screen returns, and set to false just before the map screen is
        // opened from onClick.
        Constants.shouldValidate = true;
        // Shows the stored address at once, before the lookup below finishes, so the text is never
        // blank while the service works; a successful result overwrites it.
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


        // each slide key is a run of dots whose length encodes the banner index
        HashMap<String, String> file_maps = new HashMap<String, String>();
        String dotOnSliderImage = "";
        // Example: three banners give the keys ".", ".." and "..." for indexes 0, 1 and 2; since
        // each key is longer than the last, no entry overwrites another.
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // HashMap iteration order is unspecified, so slides may appear in any order; onSliderClick
        // recovers the banner index from the key's length, not from the slide's position.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            //add your extra information
            textSliderView.bundle(new Bundle());
            // The dot key travels with the slide in its bundle under "extra", which is the only
            // link onSliderClick has back to the banner array.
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
        // Whatever is stored is shown as is; if nothing is stored yet, the receiver's error branch
        // is what fills the empty text.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each brand tile sets both MERCHANT_ID and MERCHANT_ID_Major before opening
        // FindRestaurant with an empty "image_click" extra, while offer slides pass "image_click"
        // as the value.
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
                // Cleared before leaving for the map; onResume sets it back to true on return.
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
        // finishAffinity closes this task's activities, the home intent sends the user to the
        // launcher and System.exit ends the process, so Back here leaves the app instead of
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
        String temp = String.valueOf(slider.getBundle().get("extra"));
        // The key length minus one is the array index: a key of "..." has length 3, so position is
        // 2 and BRAND_BANNER_IMAGE[2] is used.
        int position = temp.length() - 1;

        // Only the types "banner" and "offer" are handled; a slide of any other type does nothing
        // when tapped.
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
            // A transparent decor background leaves only the layout's own content visible around
            // the centered, full-width banner.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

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
            // Every brand is checked, so if several share the banner's brand id the last one's
            // merchant list wins; with no match MERCHANT_ID keeps its previous value, and
            // MERCHANT_ID_Major is not changed here.
            for (int i = 0; i < Constants.BRANDs_DETAIL.length; i++) {
                if (Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
                }
            }
            startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }
    }


    private void startAddressLookup() {
        Log.i("Constantslat ", String.valueOf(Constants.lat + " = " + Constants.lng));
        // With a null handler, onReceiveResult runs on whichever thread sends the result rather
        // than on the main thread, which is why both branches below post their view work through
        // runOnUiThread.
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
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            // Only result code 0 counts as success. Any other code keeps the stored address and
            // shows a fixed error text only when none is stored; the service's own message is
            // only logged. Only the success branch marks the map address as selected.
            if (resultCode == 0) {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Fields are joined with ", " in a fixed order; string concatenation turns
                        // a null field into the text "null" rather than skipping it.
                        String locationText = locationModel.getThrough_fair() + ", " +
                                locationModel.getStreet() + ", " +
                                locationModel.getCity() + ", " +
                                locationModel.getState() + ", " +
                                locationModel.getCountry();

                        Log.i("getStreet", locationText);

                        // Both values are saved before setData, because setData reads the text
                        // back from preferences rather than taking it directly.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
                        setData();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String locationText = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");

                        Log.i("getStreet__", locationText);
                        setData();
                        if (txtShowAddress.getText().length() == 0) {
                            txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context so Calligraphy's font handling applies to this activity's
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }
}
