/*
 * Shows a brand picker with three brand images, a cycling banner slider and the current delivery
 * address. When a latitude is stored in Constants, onCreate and onResume hand lat and lng to
 * GeocodeAddressIntentService together with an AddressResultReceiver. On success the receiver
 * joins the address parts, saves them to PreferenceStorage and shows them through setData; on
 * failure it shows a fixed message. Brand taps and "offer" slides write merchant ids into shared
 * Constants fields before opening FindRestaurant, while "banner" slides open an image dialog. The
 * map button clears Constants.shouldValidate before opening MarkerActivity, and onResume sets it
 * back to true.
 */
package com.qualafen.activity;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.qualafen.R;
import com.qualafen.activity.GPSAddress.GetGPSAddress;
import com.qualafen.activity.getlocation.GeocodeAddressIntentService;
import com.qualafen.activity.getlocation.LocationModel;
import com.qualafen.activity.getlocation.MarkerActivity;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgGetGpsAddress, imgGoToMap;
    SliderLayout  sliderBrandsShow;
    /**
     * Holds the address text that setData reads and that the receiver writes after a successful
     * lookup.
     */
    PreferenceStorage preferenceStorage;
    TextView txtShowAddress;
    /**
     * Filled by the receiver from the result bundle, then read on the UI thread to build the
     * address line.
     */
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(BrandSelection.this);
        init();
        // Only lat is checked, and lng is sent as it stands; because onResume follows onCreate, a
        // first start runs this lookup and then a second one from onResume.
        if(Constants.lat!=null){
            Log.i("latLng",String.valueOf(Constants.lat+", "+Constants.lng));
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume with a stored location re-resolves the address from the current
        // Constants.lat and Constants.lng, so a location picked on the map shows up here.
        Constants.shouldValidate = true;
        // Shows the last saved address first, so the view has text while the new lookup runs.
        setData();
        if(Constants.lat!=null){
            startAddressLookup();
        }
    }

    /**
     * Binds the views, registers this activity as click listener for the brand and map images, and
     * builds one slide per entry of Constants.BRAND_BANNER_IMAGE.
     */
    private void init(){

        txtShowAddress = (TextView)findViewById(R.id.txtShowAddress);

        imgGoToMap = (ImageView)findViewById(R.id.imgGoToMap);
        imgGoToMap.setOnClickListener(this);

        sliderBrandsShow = (SliderLayout)findViewById(R.id.sliderBrandsShow);
        imgBrand_1 = (ImageView) findViewById(R.id.imgBrand_1);
        imgBrand_2 = (ImageView) findViewById(R.id.imgBrand_2);
        imgBrand_3 = (ImageView) findViewById(R.id.imgBrand_3);
        imgBrand_1.setOnClickListener(this);
        imgBrand_2.setOnClickListener(this);
        imgBrand_3.setOnClickListener(this);

        // each slide key is a run of dots whose length encodes the banner index + 1
        HashMap<String,String> file_maps = new HashMap<String, String>();
        // With three banner entries the keys become ".", ".." and "...", mapping to the images at
        // indexes 0, 1 and 2.
        String dotOnSliderImage="";
        for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage+".";
            file_maps.put(dotOnSliderImage,Constants.BRAND_BANNER_IMAGE[i].getImage());
        }

        // HashMap iteration order is not insertion order, so slides may appear in a different
        // order than the array; the dot key still identifies each slide's entry.
        for(String name : file_maps.keySet()){
            Log.i("slidersliderslider",name);
            TextSliderView textSliderView = new TextSliderView(BrandSelection.this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // for add extra information for bundle
            textSliderView.bundle(new Bundle());
            // onSliderClick reads this "extra" key back to find which banner entry was tapped.
            textSliderView.getBundle().putString("extra", name);
            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Sets the time between automatic slide changes to 3000 ms.
        sliderBrandsShow.setDuration(3000);
    }

    /**
     * Shows the address saved under KEY_MAP_FULL_ADDRESS; called from onResume, from the receiver
     * after a save, and from the delayed runnable in getGpsAddress.
     */
    private void setData(){
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress",txtShowAddress.getText().toString());

    }

    @Override
    public void onClick(View v) {
        // Each brand image sets a comma-separated MERCHANT_ID list and MERCHANT_ID_Major "547",
        // then opens FindRestaurant with an empty "image_click" extra, whereas offer slides pass
        // "image_click" as the value.
        switch (v.getId()){
            case R.id.imgBrand_1:
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this,FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_2:
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this,FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_3:
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(BrandSelection.this,FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgGoToMap:
                // Stays false while the map screen is open; onResume sets it back to true on
                // return.
                Constants.shouldValidate = false;
                startActivity(new Intent(BrandSelection.this,MarkerActivity.class));
                break;
        }
    }

    /**
     * Creates GetGPSAddress and re-reads the saved address after 1500 ms; if no new address has
     * been saved by then, the old text stays.
     */
    private void getGpsAddress(){
        GetGPSAddress getGPSAddress = new GetGPSAddress(BrandSelection.this);
        // A Handler created without a looper uses the calling thread's looper, so setData runs on
        // that thread.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                setData();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app entirely: finishAffinity closes this task's activities, the home
        // intent brings up the launcher, and System.exit ends the process.
        finishAffinity();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
        System.exit(0);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle().get("extra")));
        String temp = String.valueOf(slider.getBundle().get("extra"));
        // The slide index is key length minus one, so a key ".." gives position 1 and reads
        // BRAND_BANNER_IMAGE[1].
        int position = temp.length()-1;
        // Type "banner" opens an image dialog, type "offer" picks a merchant list and opens
        // FindRestaurant, and any other type does nothing.
        if(Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")){
            final Dialog dialogBanner = new Dialog(BrandSelection.this);
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.layout_banner);

            // Copies the dialog window's current attributes first, so only width, height,
            // animation and gravity change.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogBanner.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;
            dialogBanner.getWindow().setAttributes(lp);
            dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView imgBannerImage = (ImageView)dialogBanner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView)dialogBanner.findViewById(R.id.imgDismissBanner);

            // Picasso loads the banner image, scales it to 1280x668 and centre-crops it to fill
            // that size.
            Picasso.with(this)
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

        }else if(Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")){
            // Every brand whose brand_id matches overwrites MERCHANT_ID, so the last match wins;
            // with no match MERCHANT_ID keeps its previous value, for example one set by an
            // earlier brand image tap.
            for(int i = 0; i < Constants.BRANDs_DETAIL.length; i++){
                if(Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())){
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
                }
            }
            startActivity(new Intent(BrandSelection.this,FindRestaurant.class).putExtra("image_click","image_click"));
        }
    }

    /**
     * Sends the stored lat and lng with fetch type 2 and a new receiver to the geocoding service;
     * the result arrives later in onReceiveResult.
     */
    private void startAddressLookup(){

        // get address from lat and lng

        Log.i("Constantslat ",Constants.lat+" = "+Constants.lng);
        // With a null handler onReceiveResult may run on whatever thread sends the result, which
        // is why both branches post their view work through runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(BrandSelection.this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
        Log.e("StartingService", "Starting Service");
        startService(intent);

    }

    // receives the address resolved from lat and lng

    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Save the address if one was found.
            if (resultCode == 0) {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // The bundle carries both an Address and a serialized LocationModel, and only the
                // LocationModel is used to build the text.
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parts are joined with ", "; a null part becomes the text "null" through
                        // string concatenation.
                        String locationText = locationModel.getThrough_fair()+", "+
                                locationModel.getStreet()+", "+
                                locationModel.getCity()+", "+
                                locationModel.getState()+", "+
                                locationModel.getCountry();
                        Log.i("getStreet",locationText);

                        // Only a found address is stored and marked as selected. On failure the
                        // message text is only shown.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,locationText);
                        setData();

                    }
                });


            }

            // Show an error message if no address was found.
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // The service's message is only logged; the user sees the fixed text
                            // below.
                            String locationText = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                            Log.i("getStreet__",locationText);
                            txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

                    }
                });
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
