/*
 * Shows the brand picker screen: a banner slider built from Constants.BRAND_BANNER_IMAGE, three
 * brand tiles and the current delivery address. onCreate wires the views and the slider. Each
 * onResume shows the saved address and starts GeocodeAddressIntentService with the static
 * Constants.lat/lng and an AddressResultReceiver. On success the receiver saves the resolved
 * address in PreferenceStorage and calls setData, so the text shown comes from the stored
 * preference. Tile and slider taps write merchant ids into static Constants fields before opening
 * FindRestaurant, so those fields must be set before each start.
 */
package com.ixvolin.activity;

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
import com.ixvolin.R;
import com.ixvolin.activity.GPSAddress.GetGPSAddress;
import com.ixvolin.activity.getlocation.GeocodeAddressIntentService;
import com.ixvolin.activity.getlocation.LocationModel;
import com.ixvolin.activity.getlocation.MarkerActivity;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4, imgGoToMap;
    SliderLayout sliderBrandsShow;
    /**
     * Filled from the KEY_MAP_FULL_ADDRESS preference by setData, or with a fixed error text when
     * the lookup fails.
     */
    TextView txtShowAddress;
    PreferenceStorage preferenceStorage;

    ImageView imgGetGpsAddress;
    /**
     * Set on the thread that delivers the result, then read inside the runnable it posts to the UI
     * thread.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);

        getSupportActionBar().hide();

        // Must exist before init and onResume run, because setData and the receiver read and write
        // through it.
        preferenceStorage = new PreferenceStorage(this);

        init();

        // Starts a lookup here only when a position is stored in the static Constants.lat;
        // onResume, which follows onCreate, starts another one without this check.
        if (Constants.lat != null) {
            Log.i("latLng", String.valueOf(Constants.lat + ", " + Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets back the shared flag that onClick clears just before opening MarkerActivity, so
        // returning from the map makes it true again.
        Constants.shouldValidate = true;

        // Shows the stored address at once; the lookup below may replace it when the service
        // replies.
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

        // Each banner is keyed by a run of dots whose length encodes its index + 1
        String dotOnSliderImage = "";
        // Key lengths run from 1 to n, so index 0 gets "." and index 2 gets "..."; onSliderClick
        // reverses this.
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {

            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());

        }

        // HashMap does not keep insertion order, so slides are added in key-hash order rather than
        // array order; taps still resolve to the right banner because each slide carries its own
        // key.
        for (String name : file_maps.keySet()) {
            Log.i("slidersliderslider", name);

            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The key is kept in the slide's bundle under "extra" so onSliderClick can recover
            // which banner was tapped.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderBrandsShow.addSlider(textSliderView);
        }

        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Auto-advance interval in milliseconds.
        sliderBrandsShow.setDuration(3000);
    }

    private void setData() {
        // Shows the address that AddressResultReceiver saved; it runs from onResume, after a
        // successful lookup, and from getGpsAddress's delayed runnable.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress", txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each brand tile overwrites the static merchant ids before FindRestaurant starts; the
            // empty image_click extra tells a tile tap apart from a banner offer tap, which passes
            // "image_click".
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
                // Cleared before the map opens; onResume sets it back to true.
                Constants.shouldValidate = false;
                startActivity(new Intent(this, MarkerActivity.class));
                break;
        }
    }

    private void getGpsAddress() {

        GetGPSAddress getGPSAddress = new GetGPSAddress(BrandSelection.this);

        // Waits 1.5 s on the calling thread's looper, then shows whatever address is stored by
        // that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity. The home intent then shows the launcher, and System.exit(0) ends the process,
        // so all static Constants state is lost.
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

        // Reverses init's key scheme: a key of "..." has length 3 and maps to index 2.
        int position = temp.length() - 1;

        // Types other than "banner" and "offer" do nothing.
        if (Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")) {
            final Dialog dialogBanner = new Dialog(BrandSelection.this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the window's current attributes first so only width, height, animation and
            // gravity are overridden.
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;

            dialogBanner.getWindow().setAttributes(lp);
            // A transparent decor background leaves only the layout's own drawing visible around
            // the banner.
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final ImageView imgBannerImage = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
            final ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);

            // Loads the tapped banner's image, resized to a fixed size and center-cropped into the
            // dialog's image view.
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

            // Scans every brand. If several share the banner's brand_id, the last match wins; if
            // none match, MERCHANT_ID keeps its previous value. MERCHANT_ID_Major is not changed
            // on this path.
            for (int j = 0; j < Constants.BRANDs_DETAIL.length; j++) {
                if (Constants.BRANDs_DETAIL[j].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[j].getMerchant_list();
                }
            }
            startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }


    }

    private void startAddressLookup() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // With a null Handler the result arrives on a thread chosen by the sender rather than the
        // main thread, which is why onReceiveResult posts its view work through runOnUiThread.
        final AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

        Intent intent = new Intent(BrandSelection.this, GeocodeAddressIntentService.class);
        // These extra names are what GeocodeAddressIntentService is handed; the coordinates are
        // the static values at the moment of the call.
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * An inner, non-static class, so it can reach the activity's views, preference storage and
     * locationModel field.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Only resultCode 0 reads the address model. Any other code keeps the saved address
            // and only shows a fixed fallback message, not the service's text.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                // The model arrives serialized under "location"; its parts are joined in the
                // runnable below.
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Joins the five parts with ", ", for example "A, B, C, D, E"; a null part
                        // appears as the text "null".
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet()
                                + ", " + locationModel.getCity() + ", "
                                + locationModel.getState() + ", " + locationModel.getCountry();

                        Log.i("getStreet", getStreet);

                        // Only a resolved address is saved and marks the map address as selected;
                        // the fallback message is only shown.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);

                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                        // Reads the value just saved back into the view, keeping the screen and
                        // the preference in step.
                        setData();
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is read only for the log line.
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);

                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
