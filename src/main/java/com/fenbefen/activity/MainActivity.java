/*
 * Runs the restaurant home screen. From it the user chooses pickup or delivery with a switch, sets
 * a delivery address from GPS, a map picker or the address book, chooses "now" or a pre-order
 * time, and then opens the menu. Its state lives in PreferenceStorage keys (delivery type, map
 * address, minimum order, distance, deliverable flag) and in static Constants fields (lat, lng,
 * listRestTimings, hhMM, mapAddress). Every path that changes the address first writes those keys
 * and then calls setSwitchToggle. setSwitchToggle reads the keys back and draws them through
 * setData. The GPS path runs imgIcon click, checkGpsSettings, checkPermissions, checkGpsAddress,
 * then a 1500 ms checkLatLong poll, which ends in a server validation and a geocoding service.
 */
package com.fenbefen.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbefen.R;
import com.fenbefen.activity.GPSAddress.GetGPSAddress;
import com.fenbefen.activity.getlocation.GeocodeAddressIntentService;
import com.fenbefen.activity.getlocation.LocationModel;
import com.fenbefen.activity.getlocation.MarkerActivity;
import com.fenbefen.adapters.ShowPreOrderTimeAdapter;
import com.fenbefen.pojo.Map.ValidateAddress;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.Dialogs;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.MainActivityView;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Also acts as the drawer's navigation listener and as the single click listener for the address
 * icons and buttons; onClick switches on the view id.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener , MainActivityView, View.OnClickListener {
    /**
     * Passed to requestPermissions in checkPermissions and matched by the literal case 999 in
     * onRequestPermissionsResult, so the two values must stay equal.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code for the Play services error dialog; onActivityResult has no branch for it.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    private Switch switchToggle;
    private ImageView imgIcon,imgIcon_2,imgIcon_3;
    private Button btnNow,btnPreOrder,btnShowMultipleTemplates,btnGoForMenu;
    private TextView txtSwitchOn,txtSwitchOff,txtTime,txtDelTime,txtMinAmount,txtDist,txtShowAddress_,txtRestStatus,txtIsOrderDeliverdToAddress,txt_cuisine;
    private LinearLayout layoutShowAddress,layoutDontShowAddress,layoutGotoAddressbook,layoutPickupLocation,layoutShowMapIcons,layoutShowPreOrder;
    private Calendar calendar;

    PreferenceStorage preferenceStorage;
    /**
     * selectedPreOrderTime is filled when a row in the pre-order dialog is tapped and is checked
     * for emptiness on confirm. As a field it keeps its value between dialog openings. gpsOrMap
     * records whether the GPS icon ("gps") or the map ("map") started a permission request, so the
     * permission callback and checkPermissions know which flow to resume.
     */
    private String selectedPreOrderTime="",gpsOrMap="";
    private boolean  isPreOrderChecked=false;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    /**
     * Last address model received, either from the map screen result or from the geocoding service
     * receiver.
     */
    private LocationModel locationModel;
    /**
     * Owns every delayed checkLatLong poll, so onDestroy can cancel all of them with one call.
     */
    private final Handler gpsPollHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage=new PreferenceStorage(this);

        //Reset address and delivery selection
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
        // An empty delivery type makes the first setSwitchToggle (from onResume) take the "no type
        // chosen" branch instead of a stale pickup or delivery choice.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,"");
        // Defaults the chosen delivery time to now until btnNowSetCurrentTime or the pre-order
        // dialog overwrites it.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());

        TextView txtToolbarName=(TextView)toolbar.findViewById(R.id.txtToolbarName);
        // Toolbar title is the restaurant name stored in preferences before this screen opens.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer slides so the hamburger icon animates; syncState aligns the
        // icon with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Offers pop up on every launch when the static array has entries; onCreateOptionsMenu
        // hides the offer menu item for the empty case.
        if(Constants.SHOW_OFFERS.length>0){
            Dialogs.ShowOffersDialog(this,Constants.SHOW_OFFERS);
        }

        // Runs after preferenceStorage is created and the reset keys are written, because init
        // reads those keys.
        init();
    }

    /**
     * loadViews must run first: isRestOpen and newLoginParametersUpdate write to btnNow, txtTime
     * and layoutShowPreOrder, which are null until bound.
     */
    private void init() {
        loadViews();
        loadSliderImages();
        isRestOpen();
        // With the new-login flag on, the map/GPS/address-book icons are shown and a GPS address
        // lookup may start at once; with it off they are hidden.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field once. The click-listened views all route to onClick; btnNow and
     * btnPreOrder get no listener here.
     */
    private void loadViews() {
        switchToggle=(Switch)findViewById(R.id.switchToggle);
        imgIcon=(ImageView)findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(this);
        imgIcon_2=(ImageView)findViewById(R.id.imgIcon_2);
        imgIcon_2.setOnClickListener(this);
        imgIcon_3=(ImageView)findViewById(R.id.imgIcon_3);
        imgIcon_3.setOnClickListener(this);

        txt_cuisine =(TextView)findViewById(R.id.txt_cuisine);
        // Shows the restaurant type with a "Cuisine : " prefix, for example "Cuisine : Thai" when
        // KEY_REST_TYPE holds "Thai".
        txt_cuisine.setText("Cuisine : "+preferenceStorage.getStringData(PreferenceStorage.KEY_REST_TYPE));

        txtDelTime=(TextView)findViewById(R.id.txtDelTime);
        txtMinAmount=(TextView)findViewById(R.id.txtMinAmount);
        txtDist=(TextView)findViewById(R.id.txtDist);
        txtTime=(TextView)findViewById(R.id.txtTime);
        txtRestStatus=(TextView)findViewById(R.id.txtRestStatus);
        txtSwitchOff=(TextView)findViewById(R.id.txtSwitchOff);
        txtSwitchOn=(TextView)findViewById(R.id.txtSwitchOn);
        txtIsOrderDeliverdToAddress=(TextView)findViewById(R.id.txtIsOrderDeliverdToAddress);
        btnNow=(Button)findViewById(R.id.btnNow);
        btnPreOrder=(Button)findViewById(R.id.btnPreOrder);
        btnShowMultipleTemplates=  (Button)findViewById(R.id.btnShowMultipleTemplates);
        btnGoForMenu=(Button)findViewById(R.id.btnGoForMenu);

        btnShowMultipleTemplates.setOnClickListener(this);
        btnGoForMenu.setOnClickListener(this);

        //Address
        layoutGotoAddressbook=(LinearLayout)findViewById(R.id.layoutGotoAddressbook);
        layoutGotoAddressbook.setOnClickListener(this);

        layoutShowAddress=(LinearLayout)findViewById(R.id.layoutShowAddress);
        layoutDontShowAddress=(LinearLayout)findViewById(R.id.layoutDontShowAddress);
        txtShowAddress_=(TextView)findViewById(R.id.txtShowAddress);
        layoutShowPreOrder=(LinearLayout)findViewById(R.id.layoutShowPreOrder);
        layoutShowMapIcons=(LinearLayout)findViewById(R.id.layoutShowMapIcons);
        layoutPickupLocation=(LinearLayout)findViewById(R.id.layoutPickupLocation);
        layoutPickupLocation.setOnClickListener(this);
    }
    private SliderLayout sliderLayout;
    /**
     * Builds one slide per drawable. Slide order follows HashMap key iteration, not the order of
     * the put calls.
     */
    private void loadSliderImages() {
        sliderLayout=(SliderLayout)findViewById(R.id.sliderLayout);

        HashMap<String,Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put(".",R.drawable.i3);
        file_maps.put("..",R.drawable.i2);
        file_maps.put("...",R.drawable.i1);

        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Each slide carries its map key under "extra" in its bundle.
            textSliderView.getBundle()
                    .putString("extra",name);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Slides change every 5000 ms once cycling runs. Cycling is held for 3000 ms after setup,
        // so the first advance comes about 8 seconds after launch.
        sliderLayout.setDuration(5000);
        sliderLayout.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        },3000);
    }


    /**
     * Maps the two availability flags to button state and status text. Both off disables both
     * buttons at alpha 0.3. Only pre-order on disables Now, enables Pre-Order and sets txtTime to
     * "Select Pre-order time", which both go-to-menu flows treat as "no time chosen" because it
     * contains "Select". Both on enables both and shows the current time. Only Now on enables Now
     * and disables Pre-Order.
     */
    private void isRestOpen() {
        if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            String temp="Restaurant closed.\nPre-ordering is not available at this time";
            // For MERCHANT_ID_Major "547" the status omits the pre-order sentence.
            if(Constants.MERCHANT_ID_Major.equals("547")){
                temp="Restaurant closed.";
            }
            setButtonStatusForOrder(false,0.3f,false,0.3f,temp,"");
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            String temp="Restaurant closed.\nYou can select  Pre-Order";
            if(Constants.MERCHANT_ID_Major.equals("547")){
                temp="Restaurant closed.";
            }
            setButtonStatusForOrder(false,0.3f,true,1.0f,temp,"Select Pre-order time");
        }else if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setButtonStatusForOrder(true,1.0f,true,1.0f,"", ConstantMethods.getCurrentTime());
        }else if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            String temp="Pre-Order is not available at this moment";
            if(Constants.MERCHANT_ID_Major.equals("547")){
                temp="";
            }
            setButtonStatusForOrder(true,1.0f,false,0.3f,temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * For merchant "547" the pre-order row is hidden and the time text cleared, so the "Select"
     * check in the menu flows never blocks that merchant.
     */
    private void newLoginParametersUpdate() {
        if(Constants.MERCHANT_ID_Major.equals("547")){
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }

        // A GPS lookup starts here when at least one stored coordinate is present; checkLatLong
        // then keeps polling until both are set.
        if(Constants.lat!=null||Constants.lng!=null){
            checkGpsAddress();
        }
    }

    /**
     * Re-reads preferences on every resume, so an address picked in the map screen, the address
     * book or by GPS is drawn when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle","onResume()");
        setSwitchToggle();
        // Runs after setSwitchToggle and re-applies button enablement with alpha 0.4 instead of
        // the 0.3 that isRestOpen set at creation.
        checkButtonsAsperAvailability();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued checkLatLong poll so it cannot touch views or start services after the
        // activity is gone.
        gpsPollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Chooses one of four sources for the address panel. A map or GPS address gives delivery with
     * the map minimum order and km. An empty delivery type gives the restaurant defaults. Pickup
     * gives the restaurant address with "--" values. Delivery gives the map values with the
     * new-login flag on, or the restaurant values with it off. It then reattaches the switch
     * listener. On the first call no listener exists yet, so the setChecked inside setData fires
     * nothing.
     */
    private void setSwitchToggle() {
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)){
            //Address picked from map or GPS
            setData(false,Constants.DELIVERY,preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS)
                    ,true,false,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED)
                    ,preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        }else {
            // "No type chosen" branch: passes "" as type, so setData stores an empty delivery type
            // again. With the new-login flag on, the address panel is shown and the deliverable
            // flag comes from the last validation. With it off, the panel is hidden and the
            // address counts as deliverable.
            if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null)
                    ||preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")){
                boolean layShow=false,layDontShow=true,canBeDel=true;
                if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                    layShow=true;
                    layDontShow=false;
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDel=preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                }else {
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                }
                setData(false,"",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS)
                        ,layShow,layDontShow,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED)
                        ,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),canBeDel);
            }else {
                // Pickup shows the restaurant's own address. The "--" minimum and distance make
                // setData print the distance without " KM" and store an empty minimum amount.
                if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
                    //Pickup
                    setData(true,Constants.PICKUP,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS)
                            ,true,false,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED)
                            ,"--","--",true);
                }else if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
                    //Delivery
                    switchToggle.setChecked(false);
                    // Re-saves DELIVERY before setData writes the same value again.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.DELIVERY);
                    txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                    // With the new-login flag off, the literal "old login" is passed as address
                    // text and the address panel is hidden. Minimum order and distance then come
                    // from the restaurant-wide keys instead of the per-address keys.
                    boolean layShow=false,layDontShow=true,canBeDel=true;String tempAddress="old login";
                    String delTime=preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    String minOrder,minDist;
                    if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                        layShow=true;
                        layDontShow=false;
                        tempAddress=preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                        minOrder=preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                        minDist=preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                        canBeDel=preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                    }else {
                        minOrder=preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                        minDist=preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    }
                    setData(false,Constants.DELIVERY,tempAddress
                            ,layShow,layDontShow,delTime
                            ,minOrder,minDist,canBeDel);
                }
            }
        }

        //Toggle change listener
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Pickup part
                   switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                    Log.i("setSwitchToggle","isChecked");
                    // Re-renders with the new type. The delivery branch draws the last stored map
                    // address, minimum order and distance.
                    setSwitchToggle();
                } else {
                    //Delivery Mode
                    switchToggle.setChecked(false);

                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                    Log.i("setSwitchToggle","isUnChecked");
                    setSwitchToggle();
                }
            }
        });

    }

    private void getGPSLocation(double latitude,double longitude) {
        if(ConstantMethods.isInternetAvailable(this)){
            Address locationAddress=getAddress(latitude,longitude);
            if(locationAddress!=null) {
                String address=locationAddress.getAddressLine(0);
                String address1=locationAddress.getAddressLine(1);
                String city=locationAddress.getLocality();
                String state=locationAddress.getAdminArea();
                String country=locationAddress.getCountryName();
                String postalCode=locationAddress.getPostalCode();

                String currentLocation=null;
                if(!TextUtils.isEmpty(address)){
                    if (!TextUtils.isEmpty(address1)) {
                        currentLocation=address1;
                    }
                    if (!TextUtils.isEmpty(city)) {
                        currentLocation+=", "+city;
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation+=" - "+postalCode;
                        }
                    }else {
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation +=", "+ postalCode;
                        }
                    }
                    if (!TextUtils.isEmpty(state)) {
                        currentLocation+=", "+state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        currentLocation+=", "+country;
                    }
                }
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,currentLocation);
            }else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            validateNewLoginAddress(latitude,longitude);
        }
    }

    /**
     * Asks the geocoder for at most one result. Returns null when the lookup throws IOException
     * or finds no address.
     */
    public  Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        Address addressData=null;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude,longitude, 1);
            Log.i("addresses",String.valueOf(addresses.size()));
            if (!addresses.isEmpty()) addressData = addresses.get(0);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return addressData;
    }

    /**
     * Sends the coordinates to the address validation endpoint as a "lat,lng" string, for example
     * 12.5 and 77.25 become "12.5,77.25". The call is asynchronous, and Retrofit on Android
     * delivers the callback on the main thread, which is why setSwitchToggle can touch views
     * there.
     */
    private void validateNewLoginAddress(double latitude,double longitude) {
        final Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key
                ,preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN)
                ,preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),latitude+","+longitude);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" means the address is deliverable; any other code stores the same
                    // minimum order and distance but marks it not deliverable. Both set the type
                    // to DELIVERY, so the re-render shows the delivery panel.
                    if(response.body().getCode().equals("1")){
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.DELIVERY);
                    }else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle","validateNewLoginAddress");
                    Log.i("setSwitchToggle",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    setSwitchToggle();
                }else {
                    // On a non-2xx response only the deliverable flag is cleared and nothing is
                    // redrawn until the next setSwitchToggle.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only logs; all stored address values stay as they were.
                Log.i("getMessage",String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Sets Constants.shouldValidate before opening MarkerActivity with request code 1. That
     * screen's address comes back in onActivityResult, recognised by its result code.
     */
    private void goToMapForLocationPickup() {
    if(ConstantMethods.isInternetAvailable(this)){
        Constants.shouldValidate=true;
        Intent intent = new Intent(MainActivity.this, MarkerActivity.class);
        startActivityForResult(intent, 1);
    }else {
        android.support.v7.app.AlertDialog.Builder aBuilder=new android.support.v7.app.AlertDialog.Builder( this);
        aBuilder.setMessage("No Internet connection!!")
                .setCancelable(false)
                .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    // Retry runs this method again, so the internet check repeats until it passes
                    // or the user stays.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        goToMapForLocationPickup();
                    }
                });
        aBuilder.show();
    }
    }

    /**
     * Applies one availability state to both order buttons: an enabled flag and alpha per button,
     * the pre-order time title and the restaurant status line.
     */
    private void setButtonStatusForOrder(boolean isOrderNow,float valueNow,boolean isPreOrder,float valuePre,String restStatus,String timeTitle) {
        btnNow.setEnabled(isOrderNow);
        btnNow.setAlpha(valueNow);
        btnPreOrder.setEnabled(isPreOrder);
        btnPreOrder.setAlpha(valuePre);
        txtTime.setText(timeTitle);
        txtRestStatus.setText(restStatus);
    }

    /**
     * Draws the address panel from the given values. It also writes the delivery type and
     * KEY_REST_ORDER_MIN_AMOUNT, so every re-render changes stored state as well as the screen.
     */
    private void setData(boolean setToggleStatus,String setDelType,String addressTxt
            ,boolean layoutShowAdd,boolean layoutDontShowAdd,String delTime,String minOrder,String minDist,boolean canBeDelToAdd) {
       switchToggle.setChecked(setToggleStatus);
       preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,setDelType);

       // An empty address is shown as Constants.gpsErrorMsg.
       if(addressTxt.equals("")){
           addressTxt= Constants.gpsErrorMsg;
       }
        txtShowAddress_.setText(addressTxt);

        if(layoutShowAdd){
            layoutShowAddress.setVisibility(View.VISIBLE);
        }else {
            layoutShowAddress.setVisibility(View.GONE);
        }

        if(layoutDontShowAdd){
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        }else {
            layoutDontShowAddress.setVisibility(View.GONE);
        }

       txtDelTime.setText("Delivery Time \n "+delTime);
        txtMinAmount.setText("Minimum Amount  \n "+minOrder);

        // A "--" distance is shown as is; any other value gets a unit, so "3.2" shows as "Distance
        // \n 3.2 KM".
        if(minDist.contains("--")){
            txtDist.setText("Distance \n "+minDist);
        }else {
            txtDist.setText("Distance \n "+minDist+" KM");
        }

        // "--" and "" both become an empty stored minimum amount; the on-screen text above still
        // shows the original value.
        if(minOrder.equals("")||minOrder.equals("--")) {
            minOrder = "";
        }
        // The "we do not deliver here" note is kept INVISIBLE rather than GONE when deliverable,
        // so the layout does not shift between the two states.
        if(canBeDelToAdd){
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        }else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT,minOrder);

        Log.i("setData","setToggleStatus = "+setToggleStatus+" \n setDelType = "+setDelType+" \n addressTxt = "+addressTxt
        +" \n layoutShowAdd = "+layoutShowAdd+" \n layoutDontShowAdd = "+layoutDontShowAdd+
                " \n delTime = "+delTime+" \n minOrder = "+minOrder+" \n minDist = "+minDist+" \n canBeDelToAdd = "+canBeDelToAdd);
    }

    /**
     * The map screen's result is recognised by resultCode == Constants.locationReqCode, not by
     * request code. Its address is joined as "through_fair,street,\ncity,state,country", with a
     * line break after the street, then drawn through setSwitchToggle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.locationReqCode){

            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp=locationModel.getThrough_fair()+","+locationModel.getStreet()+",\n"+locationModel.getCity()+","+locationModel.getState()+","+locationModel.getCountry();

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,temp);
            setSwitchToggle();
            Log.i("setSwitchToggle","onActivityResult");
        }

        // The PlacePicker result for request code 1 is only logged; it does not change stored
        // state.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            String address = String.format("Place : %s", place.getAddress());
            Log.i("address",address );
        }
        // Returning from the app settings screen needs no handling; the next permission check
        // reads the new grant state.
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;

            // Both location permissions arrive here. showRationale keeps the value from the last
            // denied permission. Denied with no rationale to show leads to the settings dialog.
            case 999: {
                boolean showRationale = false;
                boolean denied = false;
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        denied = true;
                        showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale || !Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                //Permission permanently denied: offer the app settings screen
                if (denied && !showRationale) {
                    dialogForLocationPermission();
                }
                // The GPS flow resumes whatever the outcome. Without any grant, checkLatLong stops
                // polling on its own.
                if(gpsOrMap.equals("gps")){
                    checkGpsAddress();
                }
            }
            break;
        }
    }

    /**
     * Offers the app's system details screen, built from this package name, where location can be
     * granted by hand after a permanent denial.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder=new android.app.AlertDialog.Builder(this);
        aBuilder.setMessage("App requires location permission for map")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent m_intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        m_intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(m_intent, Constants.REQUEST_PERMISSION_SETTING);
                    }
                });
        aBuilder.show();
    }

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, MainActivity.this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Sets multiple-template button visibility and re-applies the four Now/Pre-Order combinations
     * from isRestOpen. It touches only enabled state and alpha; the status and time texts keep
     * what isRestOpen wrote.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        }else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }

        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(true,1.0f,true,1.0f);
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(false,0.4f,false,0.4f);
        }else if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(true,1.0f,false,0.4f);
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(false,0.4f,true,1.0f);
        }
    }

    private void setUpButtonStatus(boolean btnOrderNow,float alphaNow,boolean btnOrderPre,float alphaPre) {
        btnNow.setEnabled(btnOrderNow);
        btnNow.setAlpha(alphaNow);
        btnPreOrder.setEnabled(btnOrderPre);
        btnPreOrder.setAlpha(alphaPre);
    }


    /**
     * The first back press closes an open drawer. Otherwise the delivery choice and map flag are
     * cleared before leaving, so the next visit starts with no address chosen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    /**
     * For merchant "547" back always opens BrandSelection. For other merchants, multi-template
     * setups go to FindRestaurant with an empty "image_click" extra. Single-template setups finish
     * every activity in the task, bring up the home screen and end the process with
     * System.exit(0).
     */
    private void ShouldAppExit() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)){
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            }else {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            }

        }else {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, FindRestaurant.class).putExtra("image_click",""));
            } else {
                finishAffinity();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
            }
        }
    }

    /**
     * Login and logout items are mutually exclusive and follow the stored login state. The offer
     * item is hidden when there are no offers.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)){
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        }else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }
        if(Constants.SHOW_OFFERS.length==0){
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        boolean retVal = true;
        if (id == R.id.actionLogIn) {
            startActivity(new Intent(this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            //Show dailog
            android.support.v7.app.AlertDialog.Builder aBuilder=new android.support.v7.app.AlertDialog.Builder( this);
            aBuilder.setMessage("Do yo want to log out?")
                    .setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                        // Logout clears stored user data, restores MERCHANT_ID to
                        // MERCHANT_ID_Major, deletes table data and restarts from Splash; this
                        // activity is not finished here.
                        public void onClick(DialogInterface dialog, int id) {
                            ConstantMethods.ShowToastMsg(MainActivity.this,"Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if(id == R.id.actionOffer) {
            //Show Offers
            if(Constants.SHOW_OFFERS.length!=0&&Constants.SHOW_OFFERS!=null){
                Dialogs.ShowOffersDialog(this,Constants.SHOW_OFFERS);
            }else {
                ConstantMethods.ShowToastMsg(this,"Currently No offers available");
            }
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    /**
     * Order history needs a login. The address book needs a login and a non-empty client token;
     * otherwise both open LoginRegister. The drawer closes for any item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
         if (id == R.id.nav_orderHistory) {
             if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)){
                 startActivity(new Intent(MainActivity.this, OrderHistory.class));
             }else {
                 startActivity(new Intent(MainActivity.this, LoginRegister.class));
             }
        } else if (id == R.id.nav_addressBook) {
             if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)&&!preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")){
                 startActivity(new Intent(MainActivity.this, AddressBook.class));
             }else {
                 startActivity(new Intent(MainActivity.this,LoginRegister.class));
             }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stores the current time as the chosen delivery time, shows it, and mirrors it into
     * Constants.hhMM for later screens.
     */
    public void  btnNowSetCurrentTime(View view){
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM=ConstantMethods.getCurrentTime();
    }

    /**
     * With no pre-order slots, pre-order is disabled and KEY_ORDER_FOR_LATER is stored as false,
     * so later isRestOpen and checkButtonsAsperAvailability runs treat pre-order as unavailable.
     */
    public void BtnSelectPreOrder(View view) {
        //Show Pre order time.
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        if(Constants.listRestTimings.size()==0){
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER,false);
            ConstantMethods.ShowToastMsg(this,"No pre-order time available now");
        }else {
            //Show Dilaog
            final Dialog dialogSelectPreOrderTime = new Dialog(this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);

            //set animation on dilaog
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the dialog window's attributes, then makes it full width, content height,
            // anchored to the bottom with a custom animation; the transparent decor shows the
            // layout's own shape.
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity=Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //----------------
            RecyclerView recyclerView=(RecyclerView) dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            showPreOrderTimeAdapter=new ShowPreOrderTimeAdapter(this,Constants.listRestTimings,new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String str_selectedTme) {
                    calendar=Calendar.getInstance();
                    // Builds the label from today's date and the tapped slot. With date 7, month
                    // "Mar" and slot "18:30" it gives "7 Mar | 18:30"; "MMM" uses the default
                    // locale.
                    selectedPreOrderTime =""+ calendar.get(Calendar.DATE)+" "+new SimpleDateFormat("MMM").format(calendar.getTime())+" | "+str_selectedTme;
                    // Marks exactly the tapped row checked and clears the rest, so at most one
                    // slot is checked when confirm runs.
                    for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                        if(position==i){
                            Constants.listRestTimings.get(i).setChecked(true);
                            isPreOrderChecked=true;
                        }else {
                            Constants.listRestTimings.get(i).setChecked(false);
                        }
                    }
                    showPreOrderTimeAdapter.notifyDataSetChanged();
                }
            });
            Button btnTimeSelected=(Button)dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Selected item confirmation button
                    if(selectedPreOrderTime.equals(null)||selectedPreOrderTime.equals("")){
                        //Check if selected
                        ConstantMethods.ShowToastMsg(MainActivity.this,"Please select time");
                    }else {
                        // Takes the checked row's own time, saves it as the delivery time, shows
                        // it and copies it to Constants.hhMM before dismissing; every other row is
                        // reset to unchecked.
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if(Constants.listRestTimings.get(i).isChecked()){
                                calendar=Calendar.getInstance();
                                selectedPreOrderTime =""+ calendar.get(Calendar.DATE)+" "+new SimpleDateFormat("MMM").format(calendar.getTime())+" | "+Constants.listRestTimings.get(i).getTime();
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                Constants.hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            }else {
                                Constants.listRestTimings.get(i).setChecked(false);
                            }
                        }
                    }
                }
            });
            Button  btnCancleTime=(Button)dialogSelectPreOrderTime.findViewById(R.id.btnCancleTime);
            btnCancleTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Confirm cancle button
                    dialogSelectPreOrderTime.dismiss();
                }
            });
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }

    /**
     * Returns true only when internet is available and the GPS provider is on. When GPS is off it
     * shows a dialog linking to location settings; when offline it shows a toast. Both of those
     * cases return false.
     */
    private boolean checkGpsSettings() {
        boolean isEnable=false;
        if(ConstantMethods.isInternetAvailable(this)){
            LocationManager locationManager;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                isEnable=true;
            }else {
                android.support.v7.app.AlertDialog.Builder aBuilder=new android.support.v7.app.AlertDialog.Builder( this);
                aBuilder.setMessage("Your device location is off!! "+"\nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
                aBuilder.show();
            }
        }else {
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return  isEnable;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //Goto Menu
            case R.id.btnGoForMenu:
                // Both branches copy the stored map address into Constants.mapAddress before
                // checking whether the menu can be opened.
                if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                    //New logic for fetching full address
                    Constants.mapAddress=preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                }else {
                    Constants.mapAddress=preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;
                //Go back
            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;
            //get Gps address
            case R.id.imgIcon:
                // gpsOrMap is set before checkPermissions so a permission prompt can resume the
                // GPS flow in onRequestPermissionsResult.
                if(checkGpsSettings()){
                    gpsOrMap="gps";
                    checkPermissions();
                }
                break;
                // Get Map Address
            case R.id.imgIcon_2:
            // Map icon and pickup row share this path. When ConstantMethods.checkSDKVersion
            // returns true, location permission is checked first; otherwise the map opens
            // directly.
            case R.id.layoutPickupLocation:
                gpsOrMap="map";
                if(ConstantMethods.checkSDKVersion(MainActivity.this)){
                    if(ConstantMethods.checkLocationPermission(this)){
                        //If has location permission
                        goToMapForLocationPickup();
                    }else {
                        //Want location permission
                        checkPermissions();
                    }
                }else {
                    goToMapForLocationPickup();
                }
                break;
                //Goto Address book
            case R.id.imgIcon_3:
            // Same login and token rule as the drawer's address-book item.
            case R.id.layoutGotoAddressbook:
                if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)&&!preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")){
                    startActivity(new Intent(this,AddressBook.class));
                }else {
                    startActivity(new Intent(this,LoginRegister.class));
                }
                break;
        }
    }

    /**
     * A request goes out only when neither fine nor coarse location is granted; one grant is
     * enough to continue with the GPS or map flow.
     */
    private void checkPermissions() {
        //If has location permission
        if(ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this
                , Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            //Want location permission
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSION_REQUEST_CODE);
        }else {
            if(gpsOrMap.equals("gps")){
                checkGpsAddress();
            }else if(gpsOrMap.equals("map")){
                goToMapForLocationPickup();
            }
        }
    }

    /**
     * Constructs GetGPSAddress with this activity, then schedules checkLatLong 1500 ms later on
     * gpsPollHandler. checkLatLong reads Constants.lat and Constants.lng and either polls again or
     * moves on.
     */
    private void checkGpsAddress() {
        new GetGPSAddress(this);

        // Check the fetched coordinates after a short delay
        gpsPollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle","checkGpsAddress");

            }
        },1500);
    }


    /**
     * Receives results from GeocodeAddressIntentService. It is built with a null Handler, so
     * onReceiveResult is not posted to any looper, and the UI and preference work is moved with
     * runOnUiThread.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 carries a LocationModel under "location"; its parts are comma-joined
            // into the stored map address.
            if (resultCode == 0) {
                Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                //set textview
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        String temp=locationModel.getThrough_fair()+","+locationModel.getStreet()+","+locationModel.getCity()+","+locationModel.getState()+","+locationModel.getCountry();
                        Log.i("getStreet", temp);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,temp);
                        Log.i("setSwitchToggle","AddressResultReceiver");
                        setSwitchToggle();
                    }
                });

            } else {
                // Any other result code still sets the map-address flag, with a fixed message as
                // the address, so setSwitchToggle shows the delivery panel with that message.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        String message = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        String temp=message;
                        Log.i("getStreet__",temp);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        Log.i("setSwitchToggle","AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            }

        }
    }

    private void checkLatLong() {
        Log.i("Constantslat ",Constants.lat+" = "+Constants.lng);

        // Polling loop: while either coordinate is null this calls checkGpsAddress, which calls
        // back here 1500 ms later. It repeats until both lat and lng are set, while a location
        // permission is granted.
        if (Constants.lat == null || Constants.lng == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                checkGpsAddress();
            }
        } else {
            // Both coordinates are known: the server checks deliverability while the geocoding
            // service resolves a readable address. Each result re-renders the panel on arrival, in
            // either order.
            validateNewLoginAddress(Constants.lat, Constants.lng);
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            // Fetch type 2 and the two coordinate extras go to the service; its reply arrives
            // through the receiver's key "com.markeratcenter.RECEIVER".
            int type = 2;
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", type);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        }
    }

    /**
     * Gate before opening the menu when the new-login flag is on. Pickup needs a chosen time,
     * unless the merchant is "547". Delivery also needs address text that is non-empty and
     * contains neither Constants.strCouldnotConnect nor "null", plus a deliverable address. A
     * delivery type that is neither pickup nor delivery does nothing.
     */
    private void checkAndGoNewLoginFlow() {
        if(ConstantMethods.isInternetAvailable(this)){
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if(Constants.MERCHANT_ID_Major.equals("547")){
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                }else {
                    // A time text containing "Select" means the pre-order prompt set by isRestOpen
                    // is still showing, so no time has been chosen.
                    if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                    }else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                if (txtShowAddress_.getText().toString().equals("")||txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect)
                        ||txtShowAddress_.getText().toString().contains("null")){
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                    Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                } else {
                    //Go for menu
                    if(Constants.MERCHANT_ID_Major.equals("547")){
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }else {
                        if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                            ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                        }else {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        }
                    }

                }
            }
        }else {
            android.support.v7.app.AlertDialog.Builder aBuilder=new android.support.v7.app.AlertDialog.Builder( this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();
        }
    }

    /**
     * Gate when the new-login flag is off: an empty delivery type is rejected first, then a
     * missing pre-order time, and internet is checked only last, just before the menu opens.
     */
    private void checkAndGoOldLoginFlow() {
        if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")){
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        }else {
            //Go for menu
            if (txtTime.getText().toString().contains("Select")||txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                ConstantMethods.ShowToastMsg(this,"Please select Pre Order time");
            }else {
                if(ConstantMethods.isInternetAvailable(this)){
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                }else {
                    android.support.v7.app.AlertDialog.Builder aBuilder=new android.support.v7.app.AlertDialog.Builder( this);
                    aBuilder.setMessage("No Internet connection!!")
                            .setCancelable(false)
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    aBuilder.show();
                }
            }
        }
    }

    /**
     * Wraps the base context with Calligraphy so custom fonts apply to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
