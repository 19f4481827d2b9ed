/*
 * Start screen where the user picks a food brand, browses promotional banners and sees the current
 * delivery address. Brand taps and offer banners write comma-separated merchant id lists into
 * static fields of Constants before opening FindRestaurant. The shown address comes from
 * PreferenceStorage. On each resume the activity also starts GeocodeAddressIntentService with
 * Constants.lat and lng, and AddressResultReceiver stores the returned address and shows it again.
 * The map icon opens MarkerActivity with Constants.shouldValidate switched off, and onResume
 * switches it back on.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.activity.GPSAddress.GetGPSAddress;
import com.zennorio.activity.getlocation.GeocodeAddressIntentService;
import com.zennorio.activity.getlocation.LocationModel;
import com.zennorio.activity.getlocation.MarkerActivity;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {
    ImageView imgBrand_1, imgBrand_2, imgBrand_3, imgBrand_4,imgGoToMap, imgGetGpsAddress;
    TextView txtShowAddress;
    SliderLayout sliderBrandsShow;
    /**
     * Last location parsed from a geocoding result. It is written on the receiver's thread and
     * read inside the runnable posted to the UI thread.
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
        // On first start a lookup runs here only if a location is already set; onResume runs
        // startAddressLookup() again on every resume regardless.
        if (Constants.lat != null){
            Log.i("latLng",Constants.lat+", "+Constants.lng);
            startAddressLookup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return, undoing the false value set when the map screen was opened.
        Constants.shouldValidate = true;
        // Shows the stored address at once; the lookup started next may replace it when its result
        // arrives.
        setData();
        startAddressLookup();
    }

    private void init() {
        txtShowAddress  = (TextView)findViewById(R.id.txtShowAddress);
        imgGoToMap      = (ImageView)findViewById(R.id.imgGoToMap);
        imgGoToMap.setOnClickListener(this);
        sliderBrandsShow = (SliderLayout)findViewById(R.id.sliderBrandsShow);
        imgBrand_1 = (ImageView) findViewById(R.id.imgBrand_1);
        imgBrand_2 = (ImageView) findViewById(R.id.imgBrand_2);
        imgBrand_3 = (ImageView) findViewById(R.id.imgBrand_3);
        imgBrand_1.setOnClickListener(this);
        imgBrand_2.setOnClickListener(this);
        imgBrand_3.setOnClickListener(this);


        HashMap<String,String> file_maps = new HashMap<String, String>();

        // each key is a run of dots whose length encodes the banner position
        String dotOnSliderImage = "";
        // With three banners this yields the keys ".", ".." and "..." for indexes 0, 1 and 2.
        for(int i = 0; i< Constants.BRAND_BANNER_IMAGE.length; i++) {
            dotOnSliderImage = dotOnSliderImage + ".";
            file_maps.put(dotOnSliderImage, Constants.BRAND_BANNER_IMAGE[i].getImage());
        }
        // HashMap iteration order is unspecified, so slides may not appear in banner order. Each
        // slide carries its key, so clicks still resolve to the right banner.
        for(String name : file_maps.keySet()){
            Log.i("slidersliderslider",name);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            //add your extra information
            textSliderView.bundle(new Bundle());
            // onSliderClick reads this key back to find the banner index.
            textSliderView.getBundle()
                    .putString("extra",name);
            sliderBrandsShow.addSlider(textSliderView);
        }
        sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
        // Time between automatic slide changes, in milliseconds.
        sliderBrandsShow.setDuration(3000);

    }

    private void setData() {
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        Log.i("txtShowAddress",txtShowAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBrand_1:
                // Each brand sets its own merchant id list and the same major id, and passes an
                // empty image_click extra; the offer path passes "image_click" instead.
                Constants.MERCHANT_ID = "614,616,617,627";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this,FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_2 :
                Constants.MERCHANT_ID = "547,580,585,586,587,606,607,608";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this,FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgBrand_3 :
                Constants.MERCHANT_ID = "615";
                Constants.MERCHANT_ID_Major = "547";
                startActivity(new Intent(this,FindRestaurant.class).putExtra("image_click",""));
                break;
            case R.id.imgGoToMap :
                // Turned off before opening the map; onResume sets it back when this screen
                // returns.
                Constants.shouldValidate=false;
                startActivity(new Intent(this,MarkerActivity.class));
        }
    }

    private void getGpsAddress() {
      // No completion callback is used. The displayed address is refreshed after a fixed 1500 ms
      // and shows whatever is stored at that moment.
      new GetGPSAddress(this);
      new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
              setData();
          }
      },1500);

    }


    @Override
    public void onBackPressed() {
        // Closes every activity of this task and sends the user to the home screen. System.exit
        // then ends the process, so no static state in Constants survives.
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
      Log.i("slidersliderslider",slider.getBundle().get("extra")+"");
      String temp = String.valueOf(slider.getBundle().get("extra"));
      // Recovers the banner index from the key length: ".." has length 2, so its position is 1.
      int position = temp.length() -1;

      // A "banner" slide opens a full-width, centred dialog showing the image. An "offer" slide
      // selects that brand's merchants, and any other type does nothing.
      if(Constants.BRAND_BANNER_IMAGE[position].getType().equals("banner")){
          Dialog dialogBanner = new Dialog(this);
          dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialogBanner.setContentView(R.layout.layout_banner);
          WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
          lp.copyFrom(dialogBanner.getWindow().getAttributes());
          lp.width = WindowManager.LayoutParams.MATCH_PARENT;
          lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
          lp.windowAnimations = R.style.DialogAnimation;
          lp.gravity = Gravity.CENTER;
          dialogBanner.getWindow().setAttributes(lp);
          // The transparent decor background means only the layout's own content is drawn, without
          // the default dialog frame.
          dialogBanner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          ImageView imgBannerImage   = (ImageView) dialogBanner.findViewById(R.id.imgBannerImage);
          ImageView imgDismissBanner = (ImageView) dialogBanner.findViewById(R.id.imgDismissBanner);
          // Loads the banner scaled to 1280 by 668 pixels and centre-cropped into the image view.
          Picasso.with(this).load(Constants.BRAND_BANNER_IMAGE[position].getImage()).resize(1280, 668).centerCrop().into(imgBannerImage);
          imgDismissBanner.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  dialogBanner.dismiss();
              }
          });
          dialogBanner.show();
      }
      else if(Constants.BRAND_BANNER_IMAGE[position].getType().equals("offer")){

          // Every brand is checked, so if several share the banner's brand id the last one wins.
          // With no match, MERCHANT_ID keeps its previous value.
          for(int i = 0; i < Constants.BRANDs_DETAIL.length; i++){
             if(Constants.BRANDs_DETAIL[i].getBrand_id().equals(Constants.BRAND_BANNER_IMAGE[position].getBrand_id())){
                 Constants.MERCHANT_ID = Constants.BRANDs_DETAIL[i].getMerchant_list();
             }
          }
          startActivity(new Intent(this,FindRestaurant.class).putExtra("image_click","image_click"));
      }
    }

    private  void startAddressLookup(){
        Log.i("Constantslat ",Constants.lat+" = "+Constants.lng);
        // With a null handler, onReceiveResult runs on whatever thread sends the result, which is
        // why the receiver posts its UI work with runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        // The receiver, fetch type and coordinates are passed under fixed string keys; the
        // coordinates come straight from the shared Constants fields.
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its custom fonts apply here too.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Result code 0 is the success case; its bundle carries a LocationModel under
            // "location".
            if (resultCode == 0) {
                Address resultAddress = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Joins the parts with commas in the order thoroughfare, street, city,
                        // state, country, for example "Main Rd, 5th Street, Springfield, State,
                        // Country".
                        String locationText = locationModel.getThrough_fair() + ", "+locationModel.getStreet()+", " +locationModel.getCity()+", " +locationModel.getState()+", " +locationModel.getCountry();
                        Log.i("getStreet",locationText);
                        // Stored so that setData, and later ConfirmAddress, read this text from
                        // KEY_MAP_FULL_ADDRESS.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
                        setData();
                    }
                });
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Read only for logging. The stored address and map-address flag are kept,
                        // and a fixed message is only shown.
                        String locationText = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__",locationText);
                        txtShowAddress.setText(String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }
    }
}
