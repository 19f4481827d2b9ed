/*
 * Runs the ordering home screen: it reads the restaurant's ordering flags and the customer's
 * address data from PreferenceStorage, lets the customer switch between pickup and delivery, and
 * opens RestaurentCategoryMenu only once an address and an order time pass its checks. Address
 * data comes in through GPS polling (checkGpsAddress and checkLatLong), a map screen result in
 * onActivityResult, a reverse-geocoding IntentService that answers AddressResultReceiver, and a
 * server check in validateNewLoginAddress. Their success paths store the result in preferences and
 * then call setSwitchToggle. setSwitchToggle and setData rebuild the address panel from those
 * stored keys and write KEY_DELIVERY_TYPE back, so the preferences are the state these paths
 * share. Pre-order times live in the shared Constants.listRestTimings list, whose checked flags
 * the selection dialog rewrites in place.
 */
package com.jalrenia.activity;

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

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.jalrenia.R;
import com.jalrenia.activity.GPSAddress.GetGPSAddress;
import com.jalrenia.activity.getlocation.GeocodeAddressIntentService;
import com.jalrenia.activity.getlocation.LocationModel;
import com.jalrenia.activity.getlocation.MarkerActivity;
import com.jalrenia.adapters.ShowPreOrderTimeAdapter;
import com.jalrenia.pojo.Map.ValidateAddress;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.Dialogs;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.MainActivityView;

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
 * Handles drawer item selection in onNavigationItemSelected and clicks on the seven views
 * registered in loadViews in onClick, dispatching on the item or view id.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener ,
        MainActivityView,View.OnClickListener {
    private Switch switchToggle;
    private ImageView imgIcon,imgIcon_2,imgIcon_3;
    private TextView txt_cuisine,txtDelTime,txtMinAmount,txtDist, txtTime,txtRestStatus,txtSwitchOff,txtSwitchOn,txtShowAddress_
            ,txtIsOrderDeliverdToAddress;
    private Button btnNow,btnPreOrder,btnShowMultipleTemplates,btnGoForMenu;
    private LinearLayout layoutGotoAddressbook,layoutShowAddress,layoutDontShowAddress,layoutShowPreOrder,layoutShowMapIcons;
    PreferenceStorage preferenceStorage;
    private Calendar calendar;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    /**
     * Text of the last tapped pre-order slot. It starts empty, so pressing the dialog's confirm
     * button before tapping any slot shows a prompt. It is not cleared when the dialog closes, so
     * a later opening starts with the earlier value.
     */
    private String selectedPreOrderTime = "";
    private LinearLayout layoutPickupLocation;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Last address model received from the map screen or from AddressResultReceiver; each writer
     * reads it back right away to build the address string.
     */
    private LocationModel locationModel=null;
    /**
     * Either "gps" or "map", set in onClick before any permission request so that checkPermissions
     * and onRequestPermissionsResult know which action to resume once location access is settled.
     */
    private String gpsOrMap = "";
    /**
     * Request code that ties the location permission request in checkPermissions to its branch in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    private SliderLayout sliderLayout;
    private boolean isPreOrderChecked = false;

    /**
     * The preference writes come before init and before the first onResume, because isRestOpen and
     * setSwitchToggle read them. Each launch therefore starts with no map address, an empty
     * delivery type and the current time as the chosen delivery time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(MainActivity.this);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,ConstantMethods.getCurrentTime());
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The offers dialog opens on launch only when the offers array has entries;
        // onCreateOptionsMenu hides the offer item on the same condition.
        if (Constants.SHOW_OFFERS.length>0){
            Dialogs.ShowOffersDialog(MainActivity.this,Constants.SHOW_OFFERS);
        }
        init();
    }
    /**
     * loadViews has to run first, since isRestOpen and newLoginParametersUpdate write to the views
     * it binds. The map icons row and the GPS lookup appear only when KEY_IS_NEW_LOGIN_AVAILABLE
     * is set.
     */
    private void init(){
        loadViews();
        loadSliderImages();
        isRestOpen();
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        }else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }
    /**
     * Binds every view field and registers this activity as the click listener on seven of them,
     * the ones onClick switches on; btnNow and btnPreOrder get no listener here.
     */
    private void loadViews() {
        switchToggle = (Switch) findViewById(R.id.switchToggle);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(this);
        imgIcon_2 = (ImageView) findViewById(R.id.imgIcon_2);
        imgIcon_2.setOnClickListener(this);
        imgIcon_3 = (ImageView) findViewById(R.id.imgIcon_3);
        imgIcon_3.setOnClickListener(this);
        txt_cuisine = (TextView) findViewById(R.id.txt_cuisine);
        txt_cuisine.setText("Cuisine : "+preferenceStorage.getStringData(PreferenceStorage.KEY_REST_TYPE));
        txtDelTime = (TextView) findViewById(R.id.txtDelTime);
        txtMinAmount = (TextView) findViewById(R.id.txtMinAmount);
        txtDist = (TextView) findViewById(R.id.txtDist);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtRestStatus = (TextView) findViewById(R.id.txtRestStatus);
        txtSwitchOff = (TextView) findViewById(R.id.txtSwitchOff);
        txtSwitchOn = (TextView) findViewById(R.id.txtSwitchOn);
        txtIsOrderDeliverdToAddress = (TextView)findViewById(R.id.txtIsOrderDeliverdToAddress);
        btnNow = (Button) findViewById(R.id.btnNow);
        btnPreOrder = (Button) findViewById(R.id.btnPreOrder);
        btnShowMultipleTemplates = (Button) findViewById(R.id.btnShowMultipleTemplates);
        btnGoForMenu = (Button) findViewById(R.id.btnGoForMenu);
        btnShowMultipleTemplates.setOnClickListener(this);
        btnGoForMenu.setOnClickListener(this);
        layoutGotoAddressbook = (LinearLayout) findViewById(R.id.layoutGotoAddressbook);
        layoutGotoAddressbook.setOnClickListener(this);
        layoutShowAddress = (LinearLayout) findViewById(R.id.layoutShowAddress);
        layoutDontShowAddress = (LinearLayout) findViewById(R.id.layoutDontShowAddress);
        txtShowAddress_ = (TextView) findViewById(R.id.txtShowAddress);
        layoutShowPreOrder = (LinearLayout) findViewById(R.id.layoutShowPreOrder);
        layoutShowMapIcons = (LinearLayout) findViewById(R.id.layoutShowMapIcons);
        layoutPickupLocation = (LinearLayout)findViewById(R.id.layoutPickupLocation);
        layoutPickupLocation.setOnClickListener(this);
    }
    /**
     * Builds three image slides from local drawables, each tagged in its bundle with its map key
     * under "extra". HashMap iteration order is unspecified, so the slides need not appear in
     * insertion order. The keys must stay distinct, or a later put replaces an earlier slide.
     */
    private void loadSliderImages(){
        sliderLayout = (SliderLayout)findViewById(R.id.sliderLayout);

        HashMap<String,Integer> file_maps = new HashMap<>();
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);

        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",name);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide is shown for 5000 ms. Cycling is paused here and restarted by the runnable
        // posted below after 3000 ms.
        sliderLayout.setDuration(5000);
        sliderLayout.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);

    }
    /**
     * Maps the four combinations of KEY_ORDER_NOW and KEY_ORDER_FOR_LATER to each button's enabled
     * state and alpha, a status line and the order time text. For example, order-now false and
     * order-for-later true disables Now at 0.3 alpha, enables Pre-Order and puts "Select Pre-order
     * time" in txtTime. The menu gates that test txtTime for "Select" then refuse to go on until
     * BtnSelectPreOrder or btnNowSetCurrentTime replaces that text. When MERCHANT_ID_Major equals
     * "547", the status lines are shortened or blanked.
     */
    private void isRestOpen(){
        String temp;

        if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            if (Constants.MERCHANT_ID_Major.equals("547")){
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false,0.3f,false,0.3f,temp,"");
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")){
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false,0.3f,true,1.0f,temp,"Select Pre-order time");
        }else if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            temp = "";
            setButtonStatusForOrder(true,1.0f,true,1.0f,temp,ConstantMethods.getCurrentTime());
        }else if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")){
                temp = "";
            }
            setButtonStatusForOrder(true,1.0f,false,0.3f,temp,ConstantMethods.getCurrentTime());
        }
    }
    /**
     * For MERCHANT_ID_Major "547", the pre-order row is hidden and txtTime is blanked, which
     * removes any "Select" text the time checks look for. GPS polling starts when at least one
     * coordinate is non-null; checkLatLong then keeps polling until both are set.
     */
    private void newLoginParametersUpdate(){
        if (Constants.MERCHANT_ID_Major.equals("547")){
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        if (Constants.lat != null || Constants.lng != null){
            checkGpsAddress();
        }
    }
    /**
     * onResume follows onCreate and every return from the map, address book, login or settings
     * screens, so the address panel and order buttons are redrawn from preferences each time.
     * checkButtonsAsperAvailability sets only enabled state and alpha (0.4 when off) and leaves
     * the status texts that isRestOpen wrote in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle","onResume()");
        setSwitchToggle();
        checkButtonsAsperAvailability();
    }
    /**
     * Chooses the address panel from stored state in this order: a selected map address wins and
     * is shown as a delivery; otherwise an empty KEY_DELIVERY_TYPE gives the neutral view;
     * otherwise the stored pickup or delivery type is redrawn. setData calls
     * switchToggle.setChecked. When that changes the state, the listener attached by an earlier
     * call runs first: it saves the matching delivery type, clears KEY_IS_MAP_ADDRESS_SELECTED and
     * reenters this method before setData continues.
     */
    private void setSwitchToggle(){
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)){
            setData(false,Constants.DELIVERY,preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true,false,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        }else {
            // An empty delivery type is what onCreate and onBackPressed store, so this is the
            // state on each fresh visit.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) ||
                    preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")){
                boolean layoutShowAdd;
                boolean layoutDontShowAdd;
                boolean canBeDelToAdd;
                // Both logins use the restaurant's own minimum order and distance here. The new
                // login shows the address panel with the stored deliverability; the old login
                // shows the other panel and treats the address as deliverable.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                    layoutShowAdd = true;
                    layoutDontShowAdd = false;
                    String msg = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);

                }else {
                    layoutShowAdd = false;
                    layoutDontShowAdd = true;
                    String msg = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDelToAdd = true;
                }
                // Passing an empty type keeps KEY_DELIVERY_TYPE empty. checkAndGoOldLoginFlow
                // reads that as no address chosen yet, and checkAndGoNewLoginFlow takes no action
                // for it.
                setData(false,"",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                        layoutShowAdd,layoutDontShowAdd,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                        canBeDelToAdd);
            }else{
                // Pickup shows the restaurant's address with "--" for minimum order and distance.
                // setData shows that "--" without the " KM" suffix and stores an empty minimum
                // order amount for it.
                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
                    setData(true,Constants.PICKUP,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                            true,false,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            "--","--",true);
                }else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
                    switchToggle.setChecked(false);
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                    boolean layoutShowAdd;
                    boolean layoutDontShowAdd;
                    String msg;
                    String temp_delTime;
                    String temp_minOrder;
                    String temp_minDist;
                    boolean canBeDelToAdd;
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                        layoutShowAdd = true;
                        layoutDontShowAdd = false;
                        msg = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                        temp_delTime =preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        temp_minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                        temp_minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                        canBeDelToAdd =  preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);

                    }else {
                        layoutShowAdd = false;
                        layoutDontShowAdd = true;
                        msg = "old login";
                        temp_delTime =preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        temp_minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                        temp_minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                        canBeDelToAdd = true;
                    }
                    setData(false,Constants.DELIVERY,msg,
                            layoutShowAdd,layoutDontShowAdd,temp_delTime,temp_minOrder,temp_minDist,
                            canBeDelToAdd);
                }
            }
        }
        // A fresh listener replaces the previous one on each call. Each branch stores the chosen
        // type and clears KEY_IS_MAP_ADDRESS_SELECTED, so a manual toggle outranks an earlier map
        // or GPS address, and then redraws through setSwitchToggle.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchToggle.setChecked(true);
                    // Of the two setTextColor calls the second takes effect, leaving the switch
                    // text white when checked and red when unchecked; the On label turns red while
                    // checked and the Off label turns red while unchecked.
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                    Log.i("setSwitchToggle","isChecked");
                    setSwitchToggle();
                } else {
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                    Log.i("setSwitchToggle","isUnChecked");
                    setSwitchToggle();
                }
            }
        });
    }
    /**
     * Reverse-geocodes a coordinate and stores a one-line address. It is built from the second
     * address line, then city with postal code, state and country, each added only when non-empty.
     * For example, a second line "12 Harbour Road", city "Riverton", postal code "40210", state
     * "North" and country "Westland" give "12 Harbour Road, Riverton - 40210, North, Westland".
     * Without a city, the postal code is joined with a comma instead. The first address line is
     * only tested for emptiness and does not appear in the result.
     */
    private void getGPSLocation(double lat, double lng){
        if (ConstantMethods.isInternetAvailable(MainActivity.this)){
            Address locationAddress=getAddress(lat,lng);
            if(locationAddress!=null)
            {
                String address = locationAddress.getAddressLine(0);
                String address1 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();
                String currentLocation = null;
                if(!TextUtils.isEmpty(address))
                {
                    if (!TextUtils.isEmpty(address1))
                        currentLocation=address1;

                    if (!TextUtils.isEmpty(city))
                    {
                        currentLocation += ", " +city;

                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += " - " + postalCode;
                    }
                    else {
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += ", " + postalCode;
                    }

                    if (!TextUtils.isEmpty(state))
                        currentLocation += ", " + state;

                    if (!TextUtils.isEmpty(country))
                        currentLocation += ", " + country;
                }
                // Both outcomes set the map-address flag, so setSwitchToggle takes its map branch
                // and shows either the built address or the fixed error text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,currentLocation);
            }else {
                Toast.makeText(MainActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            // Deliverability is checked with the server even when geocoding failed; nothing in
            // this method runs without an internet connection.
            validateNewLoginAddress(lat,lng);
        }
    }
    /**
     * Asks the platform Geocoder for at most one result in the device locale and returns the
     * first. An IOException from the lookup is printed and null is returned, which getGPSLocation
     * turns into its error text.
     */
    public Address getAddress(double lat, double lng)
    {
        Geocoder geocoder = new Geocoder(MainActivity.this, Locale.getDefault());
        Address address = null;

        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);


            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }
    /**
     * Sends the coordinate to the address validation endpoint as one "lat,lng" string built from
     * the doubles; for example, 12.5 and 77.25 give "12.5,77.25". Retrofit's enqueue runs the
     * request off the main thread and on Android delivers the callbacks on the main thread, which
     * lets onResponse redraw views through setSwitchToggle.
     */
    private void validateNewLoginAddress(double lat, double lng){
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),lat+","+lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()){
                    // Code "1" marks the address deliverable. Any other code still stores the
                    // returned minimum order and distance but marks the address undeliverable.
                    // Both branches set the delivery type to DELIVERY before the redraw.
                    if (response.body().getCode().equals("1")){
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
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Sets Constants.shouldValidate and opens MarkerActivity with request code 1; the chosen
     * address comes back in onActivityResult, matched by its result code. When offline, a dialog
     * offers Retry, which calls this method again and so checks the connection again.
     */
    private void goToMapForLocationPickup(){
        if (ConstantMethods.isInternetAvailable(MainActivity.this)){
            Constants.shouldValidate = true;
            Intent intent = new Intent(MainActivity.this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        }else {
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            goToMapForLocationPickup();
                        }
                    });
            aBuilder.show();
        }
    }
    /**
     * The first pair sets Now's enabled state and alpha, the second pair Pre-Order's. timings goes
     * to txtRestStatus and status goes to txtTime, the text the menu checks inspect for "Select".
     */
    private void setButtonStatusForOrder(boolean set1,float set1_alpha,boolean set2,float set2_alpha
                                         ,String timings,String status){
        btnNow.setEnabled(set1);
        btnNow.setAlpha(set1_alpha);
        btnPreOrder.setEnabled(set2);
        btnPreOrder.setAlpha(set2_alpha);
        txtTime.setText(status);
        txtRestStatus.setText(timings);
    }
    /**
     * Writes one full address panel state: toggle position, stored delivery type, address text,
     * which of the two address layouts shows, the three figures and the undeliverable notice.
     * String arguments must be non-null, since equals and contains are called on them. An empty
     * address is replaced with Constants.gpsErrorMsg.
     */
    private void setData(boolean setToggleStatus,String setDelType,String addressTxt,
                         boolean layoutShowAdd,boolean layoutDontShowAdd,String delTime,
                         String minOrder,String minDist,boolean canBeDelToAdd){
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        if (addressTxt.equals("")){
            addressTxt = Constants.gpsErrorMsg;
        }
        txtShowAddress_.setText(addressTxt);
        if(layoutShowAdd){
            layoutShowAddress.setVisibility(View.VISIBLE);
        }else {
            layoutShowAddress.setVisibility(View.GONE);
        }
        if (layoutDontShowAdd){
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        }else {
            layoutDontShowAddress.setVisibility(View.GONE);
        }
        txtDelTime.setText("Delivery Time \n "+delTime);
        txtMinAmount.setText("Minimum Amount  \n "+minOrder);
        // Distance gets a " KM" suffix unless it holds "--": "3.5" shows as "Distance \n 3.5 KM",
        // and "--" as "Distance \n --".
        if (minDist.contains("--")){
            txtDist.setText("Distance \n "+minDist);
        }else {
            txtDist.setText("Distance \n "+minDist+ " KM");
        }
        // The display has already used the raw value; only the stored KEY_REST_ORDER_MIN_AMOUNT
        // turns "" or "--" into an empty string, so pickup stores no minimum amount.
        if (minOrder.equals("") || minOrder.equals("--")){
            minOrder = "";
        }
        // INVISIBLE rather than GONE keeps the notice's space in the layout, so the panel does not
        // shift when deliverability changes.
        if(canBeDelToAdd){
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        }else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT,minOrder);
        Log.i("setData",
                "setToggleStatus = "+setToggleStatus
                +" \n setDelType = "+setDelType
                +" \n addressTxt = "+addressTxt
                +" \n layoutShowAdd = "+layoutShowAdd
                +" \n layoutDontShowAdd = "+layoutDontShowAdd
                +" \n delTime = "+delTime
                +" \n minOrder = "+minOrder
                +" \n minDist = "+minDist
                +" \n canBeDelToAdd = "+canBeDelToAdd);
    }

    /**
     * The first check matches on result code alone. Any screen that finishes with
     * Constants.locationReqCode and a "location" LocationModel extra sets the map address, stored
     * with a line break after the street and shown through setSwitchToggle. The request code 1
     * block is separate: with RESULT_OK it reads a PlacePicker place and only logs its address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Constants.locationReqCode){
            locationModel = (LocationModel)data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair()+","+locationModel.getStreet()+",\n"+locationModel.getCity()+","+
                    locationModel.getState()+","+locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,temp);
            setSwitchToggle();
            Log.i("setSwitchToggle","onActivityResult");
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            String address = String.format("Place : %s", place.getAddress());
            Log.i("address",address);
        }else if(requestCode == Constants.REQUEST_PERMISSION_SETTING){
        }
    }

    /**
     * For MY_PERMISSION_REQUEST_CODE, showRationale ends up holding the rationale answer for the
     * last denied permission checked on API 23 or above. The platform answers false once the user
     * has chosen not to be asked again. So when there is no rationale and neither location
     * permission is held, the settings dialog appears. The gps action then resumes polling in
     * checkGpsAddress, while the map action resumes only with a location permission held; this
     * case falls through into default, which only breaks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean showRationale = false;
        switch (requestCode) {
            // Request code 123 is accepted, but neither outcome triggers any action.
            case 123:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                return;
            case MY_PERMISSION_REQUEST_CODE:
                int length = permissions.length;
                for (int i = 0; i < length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= 23) {

                        showRationale = shouldShowRequestPermissionRationale(permission);
                        if (showRationale && Manifest.permission.WRITE_CONTACTS.equals(permission)) {


                        } else {
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                boolean locationGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!showRationale && !locationGranted){
                    dialogForLocationPermission();
                }

                if (gpsOrMap.equals("gps")){
                    checkGpsAddress();
                }else if (gpsOrMap.equals("map") && locationGranted){
                    goToMapForLocationPickup();
                }
            default:
                break;
        }
    }

    /**
     * Offers to open this app's system settings page through an
     * ACTION_APPLICATION_DETAILS_SETTINGS intent with a package URI. onActivityResult takes no
     * action for Constants.REQUEST_PERMISSION_SETTING; the screen is refreshed by onResume on
     * return.
     */
    private void dialogForLocationPermission(){
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(this);
        aBuilder.setMessage("App requires location permission for map")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);
                    }
                });
        aBuilder.show();
    }

    /**
     * Returns true only when Google Play services report SUCCESS. A user-recoverable problem shows
     * the platform's resolution dialog under PLAY_SERVICES_RESOLUTION_REQUEST. Any other problem
     * shows a toast and finishes the activity. Both problem cases return false.
     */
    private boolean checkPlayServices() {
        boolean ifAvailable = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            ifAvailable = false;
        }
        return ifAvailable;
    }
    /**
     * Uses the same four flag combinations as isRestOpen, with 0.4 alpha for disabled buttons and
     * no text changes. Because it runs on each onResume, a flag change such as BtnSelectPreOrder
     * clearing KEY_ORDER_FOR_LATER keeps Pre-Order disabled after the user returns. The
     * brand-template button shows only when KEY_IS_MULTIPLE_TEMPLATE is set.
     */
    private void checkButtonsAsperAvailability() {
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)){
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        }else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(true,1.0f,true,1.0f);
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(false,0.4f,false,0.4f);
        }else if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(true,1.0f,false,0.4f);
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(false,0.4f,true,1.0f);
        }
    }

    private void setUpButtonStatus(boolean isOrederNow,float value1,boolean isOrderForLater,float value2){
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }
    /**
     * A back press first closes an open drawer. Otherwise the delivery type and map flag are
     * cleared, so a later visit to this screen starts from the neutral panel, and then
     * ShouldAppExit decides where to go.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            //clear preference
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
            ShouldAppExit();
        }
    }
    /**
     * For MERCHANT_ID_Major "547", both branches open BrandSelection. Otherwise a multi-template
     * setup opens FindRestaurant with an empty "image_click" extra, and a single template closes
     * the app. In the startActivity cases this activity is not finished and stays on the back
     * stack.
     */
    private void ShouldAppExit() {
        if(Constants.MERCHANT_ID_Major.equals("547")){
            if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)){
                startActivity(new Intent(MainActivity.this,BrandSelection.class));
            }else {
                startActivity(new Intent(MainActivity.this,BrandSelection.class));
            }
        }else {
            if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)){
                startActivity(new Intent(MainActivity.this,FindRestaurant.class).putExtra("image_click",""));
            }else {
                // finishAffinity closes this task's activities, the home intent brings up the
                // launcher, and System.exit(0) ends the process, so no value held in Constants
                // outlives this exit.
                finishAffinity();
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
                finish();
                System.exit(0);
            }
        }
    }
    /**
     * Shows exactly one of log in and log out, according to the stored login flag, and hides the
     * offer item when there are no offers.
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
        if (Constants.SHOW_OFFERS.length == 0){
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    /**
     * Log out clears stored session data, resets Constants.MERCHANT_ID to MERCHANT_ID_Major,
     * deletes table data through ConstantMethods and restarts at Splash. Items not matched here go
     * to the superclass; handled ones return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionLogIn) {
            startActivity(new Intent(MainActivity.this,LoginRegister.class));
        }else if(id == R.id.actionLogOut){
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("Do yo want to log out?")
                    .setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ConstantMethods.ShowToastMsg(MainActivity.this,"Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this,Splash.class));
                        }
                    });
            aBuilder.show();
        }else if (id == R.id.actionOffer){
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null){
                ConstantMethods.ShowToastMsg(this,"Currently No offers available");
            }else {
                Dialogs.ShowOffersDialog(MainActivity.this,Constants.SHOW_OFFERS);
            }
        }else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Order history needs only the login flag, while the address book also needs a non-empty
     * client token, the same test onClick uses; otherwise LoginRegister opens. The drawer closes
     * for every item, and returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_orderHistory) {
          if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)){
                startActivity(new Intent(MainActivity.this,OrderHistory.class));
            }else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        } else if (id == R.id.nav_addressBook) {
            if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")){
                startActivity(new Intent(MainActivity.this,AddressBook.class));
            }else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Stores the current time as the delivery time, shows it back from preferences and sets
     * Constants.hhMM to it. Replacing txtTime's text also removes any "Select Pre-order time"
     * prompt, which lets the menu checks pass.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    /**
     * With no slots in Constants.listRestTimings, the Pre-Order button is disabled and
     * KEY_ORDER_FOR_LATER is saved as false, so checkButtonsAsperAvailability keeps the button
     * disabled on later resumes. The txtTime notice is written only when order-now is available.
     * With slots, a bottom dialog lists them for single selection.
     */
    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));

        if (Constants.listRestTimings.size() == 0){
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)){
                txtTime.setText("No pre-order time available now");
            }
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER,false);
            ConstantMethods.ShowToastMsg(this,"No pre-order time available now");
        }else {
            final Dialog dialogSelectPreOrderTime = new Dialog(MainActivity.this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
            // Sets a full-width, content-height window pinned to the bottom, with the
            // DialogAnimation style and a transparent background, so only the layout's own shape
            // shows.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView recyclerView = (RecyclerView) dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Tapping a row checks only that slot in the shared list and unchecks the rest. It
            // also builds selectedPreOrderTime from the day of month, the month abbreviation in
            // the default locale and the slot name; a slot "18:30" on day 7 gives "7", a space,
            // the abbreviation, then " | 18:30".
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this,Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position ,String name) {

                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DATE)+" "+
                            new SimpleDateFormat("MMM").format(calendar.getTime())+" | "+name;
                    for (int i= 0;i<Constants.listRestTimings.size();i++){
                        if (position == i){
                            Constants.listRestTimings.get(i).setChecked(true);
                            isPreOrderChecked= true;
                        }else {
                            Constants.listRestTimings.get(i).setChecked(false);
                        }
                    }
                    showPreOrderTimeAdapter.notifyDataSetChanged();
                }
            });

            Button btnTimeSelected = (Button)dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm needs selectedPreOrderTime to be non-empty, which any earlier tap
                    // satisfies, even one from a previous opening. It then rebuilds the text from
                    // the checked slot's getTime, using the day and month at confirm time. It
                    // stores and shows that text, sets Constants.hhMM and dismisses the dialog.
                    // With no slot checked, the dialog stays open.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")){
                        for (int i = 0;i<Constants.listRestTimings.size();i++){
                            if (Constants.listRestTimings.get(i).isChecked()){
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DATE)+" "+
                                        new SimpleDateFormat("MMM").format(calendar.getTime())
                                        +" | "+Constants.listRestTimings.get(i).getTime();
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                Constants.hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            }else {
                                Constants.listRestTimings.get(i).setChecked(false);
                            }
                        }
                    }else {
                        ConstantMethods.ShowToastMsg(MainActivity.this,"Please select time");
                    }
                }
            });

            // Cancel closes without touching the stored time; checked flags set by taps stay in
            // the shared list for the next opening.
            Button btnCancleTime = (Button)dialogSelectPreOrderTime.findViewById(R.id.btnCancleTime);
            btnCancleTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogSelectPreOrderTime.dismiss();
                }
            });
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }
    /**
     * Returns true only when the internet is available and the GPS provider is on. When offline,
     * it shows a toast. With GPS off, a dialog offers the location settings screen; after
     * returning, the user has to tap the icon again, since nothing here resumes the lookup.
     */
    private boolean checkGpsSettings(){
        boolean isGpsEnabled = false;
        if (ConstantMethods.isInternetAvailable(MainActivity.this)){
            LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                isGpsEnabled = true;
            }else {
                android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
                aBuilder.show();
            }
        }else {
            Toast.makeText(MainActivity.this,"No internet available...Unable to get your location",Toast.LENGTH_SHORT).show();
        }
        return isGpsEnabled;
    }

    /**
     * btnGoForMenu copies the stored map address into Constants.mapAddress and applies the new or
     * old login gate. The icon and pickup views start GPS or map selection. The address book views
     * need a login with a client token, as in the drawer.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnGoForMenu:
               if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                   Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                }else {
                   Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;
            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;
            case R.id.imgIcon:
                if (checkGpsSettings()){
                    gpsOrMap = "gps";
                    checkPermissions();
                }

                break;
            case R.id.layoutPickupLocation:
            case R.id.imgIcon_2:
                gpsOrMap = "map";
                // When ConstantMethods.checkSDKVersion returns false, the map opens with no
                // permission check. Otherwise it opens directly only if
                // ConstantMethods.checkLocationPermission agrees, and goes through
                // checkPermissions if not.
                if (ConstantMethods.checkSDKVersion(this)){
                    if (ConstantMethods.checkLocationPermission(this)){
                        goToMapForLocationPickup();
                    }else {
                        checkPermissions();
                    }
                }else {
                    goToMapForLocationPickup();
                }
                break;
            case R.id.layoutGotoAddressbook:
            case R.id.imgIcon_3:
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")){
                    startActivity(new Intent(MainActivity.this,AddressBook.class));
                }else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;
        }
    }
    /**
     * Requests both location permissions together when neither is granted; the outcome is handled
     * in onRequestPermissionsResult. Holding either one is enough to go straight to the action
     * named by gpsOrMap.
     */
    private void checkPermissions(){
        //New location permission
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},MY_PERMISSION_REQUEST_CODE);
        } else if (gpsOrMap.equals("gps")){
            checkGpsAddress();
        }else if(gpsOrMap.equals("map")){
            goToMapForLocationPickup();
        }

    }
    private void checkGpsAddress(){
        // Each pass creates a new GetGPSAddress. After 1500 ms, checkLatLong reads Constants.lat
        // and lng. If either is still null, it comes back here, so this repeats every 1.5 s until
        // both are set or the screen is destroyed.
        new GetGPSAddress(this);
        // A Handler created here binds to the main thread's looper, so checkLatLong runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle","checkGpsAddress");

            }
        },1500);
    }
    /**
     * Once both coordinates exist, two lookups run side by side: the server deliverability check,
     * and reverse geocoding by GeocodeAddressIntentService, which answers through
     * AddressResultReceiver. Each can end in setSwitchToggle, so the panel may redraw twice, in
     * whichever order they finish. Polling stops once the activity is destroyed.
     */
    private void checkLatLong(){
        Log.i("Constantslat ",Constants.lat+" = "+Constants.lng);
        if (Constants.lat != null && Constants.lng != null){
            validateNewLoginAddress(Constants.lat,Constants.lng);
            // Built with a null Handler, the receiver runs onReceiveResult on whatever thread
            // sends the result, which is why it posts its work with runOnUiThread.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(MainActivity.this, GeocodeAddressIntentService.class);
            // The receiver and both coordinates are handed to the service under these extra keys.
            intent.putExtra("com.markeratcenter.RECEIVER",mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA",Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA",Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        }else if (!isDestroyed()){
            // location not available yet, try again
           checkGpsAddress();
        }
    }
    /**
     * Gate for the new login flow. Pickup opens the menu at once for "547", and otherwise only
     * after an order time has replaced the "Select" prompt. Delivery also needs a non-empty
     * address text containing neither Constants.strCouldnotConnect nor "null", plus the stored
     * deliverability flag. An empty delivery type leads to no action, and when offline only a
     * dialog is shown.
     */
    private void checkAndGoNewLoginFlow(){
        if (ConstantMethods.isInternetAvailable(MainActivity.this)){
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
                if (Constants.MERCHANT_ID_Major.equals("547")){
                    startActivity(new Intent(MainActivity.this,RestaurentCategoryMenu.class));
                }else {
                    if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")){
                        startActivity(new Intent(MainActivity.this,RestaurentCategoryMenu.class));
                    }else {
                        ConstantMethods.ShowToastMsg(MainActivity.this,"Please select Pre Order time");
                    }

                }
            }else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
                if (txtShowAddress_.getText().toString().equals("") || txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect)
                        || txtShowAddress_.getText().toString().contains("null")){
                    Toast.makeText(MainActivity.this,"Please correct the address first",Toast.LENGTH_SHORT).show();
                }else {
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)){
                        if (Constants.MERCHANT_ID_Major.equals("547")){
                            startActivity(new Intent(MainActivity.this,RestaurentCategoryMenu.class));
                        }else {
                            if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")){
                                startActivity(new Intent(MainActivity.this,RestaurentCategoryMenu.class));
                            }else {
                                ConstantMethods.ShowToastMsg(MainActivity.this,"Please select Pre Order time");
                            }
                        }
                    }else {
                        Toast.makeText(MainActivity.this,"We do not deliver here. Please change the address.",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }else {
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            aBuilder.show();
        }
    }
    /**
     * Gate for the old login flow: an empty delivery type means no choice has been made yet. The
     * time prompt is checked before connectivity, and only then does the menu open.
     */
    private void checkAndGoOldLoginFlow(){
        if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")){
            Toast.makeText(MainActivity.this,"Please select address first",Toast.LENGTH_SHORT).show();
        }else {
            if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")){
                if (ConstantMethods.isInternetAvailable(MainActivity.this)){
                    startActivity(new Intent(MainActivity.this,RestaurentCategoryMenu.class));
                }else {
                    android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                    aBuilder.setMessage("No Internet connection!!")
                            .setCancelable(false)
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    aBuilder.show();
                }
            }else {
                ConstantMethods.ShowToastMsg(MainActivity.this,"Please select Pre Order time");
            }
        }
    }
    /**
     * Wraps the base context with Calligraphy's wrapper so the library's font settings apply to
     * this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * An inner, non-static receiver, so it can reach this activity's preferences, runOnUiThread
     * and setSwitchToggle. Result code 0 carries a "location" LocationModel that becomes the map
     * address as five comma-joined parts, without the line break onActivityResult uses. Any other
     * code stores the fixed location error text. Both paths mark a map address as selected, so
     * setSwitchToggle shows it through its map branch with the server-checked figures.
     */
    class AddressResultReceiver extends ResultReceiver
    {
        public AddressResultReceiver(Handler handler)
        {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData)
        {
            if (resultCode == 0)
            {
                final Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel)resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String temp = locationModel.getThrough_fair()+","+locationModel.getStreet()+","+locationModel.getCity()+","+
                                locationModel.getState()+","+locationModel.getCountry();
                        Log.i("getStreet",temp);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,temp);
                        Log.i("setSwitchToggle","AddressResultReceiver");
                        setSwitchToggle();
                    }
                });

            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultData2 = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__",resultData2);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                                String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        Log.i("setSwitchToggle","AddressResultReceiver");
                        setSwitchToggle();

                    }
                });

            }
        }
    }
}
