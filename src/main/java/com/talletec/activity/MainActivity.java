/*
 * Runs the restaurant home screen, where the user picks pickup or delivery, a delivery address,
 * and an order-now or pre-order time, then continues to the menu. onCreate resets the stored
 * delivery choices and builds the views. onResume redraws the address panel from PreferenceStorage
 * through setSwitchToggle. Address sources write into preferences and then call setSwitchToggle
 * again: GPS polling through gpsHandler, the map picker result, GeocodeAddressIntentService via
 * AddressResultReceiver, and the server check in validateNewLoginAddress. Order timing is shared
 * through PreferenceStorage and static Constants fields. The menu button reads the stored delivery
 * type, the shown address, the deliverability flag and the time label before it starts
 * RestaurentCategoryMenu.
 */
package com.talletec.activity;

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
import android.support.v7.app.AlertDialog;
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
import com.talletec.R;
import com.talletec.activity.GPSAddress.GetGPSAddress;
import com.talletec.activity.getlocation.GeocodeAddressIntentService;
import com.talletec.activity.getlocation.LocationModel;
import com.talletec.activity.getlocation.MarkerActivity;
import com.talletec.adapters.ShowPreOrderTimeAdapter;
import com.talletec.pojo.Map.ValidateAddress;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.Dialogs;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.MainActivityView;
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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * onClick handles the clicks for every view that loadViews registers. The navigation drawer and
 * the options menu have their own callbacks further down.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * btnNow and btnPreOrder get no click listener in loadViews. btnNowSetCurrentTime and
     * BtnSelectPreOrder take a single View, the signature Android requires for handlers named in a
     * layout onClick attribute.
     */
    private Button btnNow, btnPreOrder, btnGoForMenu, btnShowMultipleTemplates;
    private TextView txtTime, txtRestStatus, txtSwitchOn, txtSwitchOff, txtShowAddress_;
    private TextView txt_cuisine;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;//Map
    private LinearLayout layoutShowMapIcons, layoutPickupLocation;//Map
    private Switch switchToggle;
    private LocationModel locationModel;
    private Calendar calendar;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    /**
     * Filled when a row in the pre-order dialog is tapped. The confirm button refuses to proceed
     * while it is empty. It lives for the whole activity, so it keeps its value between dialog
     * openings.
     */
    private String selectedPreOrderTime = "";
    private SliderLayout sliderLayout;// slider ...swapping of menu images
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutDontShowAddress, layoutShowPreOrder;
    private TextView txtDelTime, txtMinAmount, txtDist, txtIsOrderDeliverdToAddress;
    /**
     * Request code for the location permission request made in checkPermissions, matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Set to "gps" by imgIcon and to "map" by imgIcon_2 or layoutPickupLocation. After permissions
     * are settled, it decides whether checkPermissions starts GPS polling or opens the map picker.
     */
    private String gpsOrMap = "";
    private boolean isPreOrderChecked = false;
    PreferenceStorage preferenceStorage;
    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the
     * main thread. onDestroy empties its queue, which stops any pending gpsCheck.
     */
    private final Handler gpsHandler = new Handler();
    /**
     * Posted by checkGpsAddress. Each run calls checkLatLong, which may post it again, which forms
     * the polling loop.
     */
    private final Runnable gpsCheck = new Runnable() {
        @Override
        public void run() {
            checkLatLong();
            Log.i("setSwitchToggle", "checkGpsAddress");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored flags are reset on every creation so that the first setSwitchToggle in
        // onResume starts from an empty delivery type and no map address. The selected delivery
        // time defaults to the current time, which means order now.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(MainActivity.this);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title is the restaurant name saved earlier in preferences.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState after attaching the toggle makes the hamburger icon match the drawer's current
        // open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens on creation only when Constants.SHOW_OFFERS has entries.
        if (Constants.SHOW_OFFERS.length > 0)
            Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
        // init reads preferenceStorage, so it must run after the field is assigned above.
        init();
    }

    private void init() {
        // The views must be bound first, because isRestOpen and newLoginParametersUpdate write
        // into them straight away.
        loadViews();
        loadSliderImages();
        isRestOpen();
        //new login
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // With the new-login flag, the map icons are shown and newLoginParametersUpdate may
            // start a GPS lookup. Otherwise the icons are removed from the layout.
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views once and registers this activity as click listener for exactly the ids that
     * onClick switches on. Every view used later is looked up here, so a layout id rename breaks
     * things here first.
     */
    private void loadViews() {
        switchToggle = (Switch) findViewById(R.id.switchToggle);

        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(MainActivity.this);

        imgIcon_2 = (ImageView) findViewById(R.id.imgIcon_2);
        imgIcon_2.setOnClickListener(MainActivity.this);

        imgIcon_3 = (ImageView) findViewById(R.id.imgIcon_3);
        imgIcon_3.setOnClickListener(MainActivity.this);

        txt_cuisine = (TextView) findViewById(R.id.txt_cuisine);
        // The cuisine label shows the stored restaurant type after a fixed prefix.
        txt_cuisine.setText("Cuisine : " + preferenceStorage.getStringData(PreferenceStorage.KEY_REST_TYPE));
        txtDelTime = (TextView) findViewById(R.id.txtDelTime);
        txtMinAmount = (TextView) findViewById(R.id.txtMinAmount);
        txtDist = (TextView) findViewById(R.id.txtDist);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtRestStatus = (TextView) findViewById(R.id.txtRestStatus);
        txtSwitchOff = (TextView) findViewById(R.id.txtSwitchOff);
        txtSwitchOn = (TextView) findViewById(R.id.txtSwitchOn);
        txtIsOrderDeliverdToAddress = (TextView) findViewById(R.id.txtIsOrderDeliverdToAddress);
        btnNow = (Button) findViewById(R.id.btnNow);
        btnPreOrder = (Button) findViewById(R.id.btnPreOrder);
        btnShowMultipleTemplates = (Button) findViewById(R.id.btnShowMultipleTemplates);
        btnGoForMenu = (Button) findViewById(R.id.btnGoForMenu);
        btnShowMultipleTemplates.setOnClickListener(MainActivity.this);
        btnGoForMenu.setOnClickListener(MainActivity.this);
        //new login
        layoutGotoAddressbook = (LinearLayout) findViewById(R.id.layoutGotoAddressbook);
        layoutGotoAddressbook.setOnClickListener(MainActivity.this);
        layoutShowAddress = (LinearLayout) findViewById(R.id.layoutShowAddress);
        layoutDontShowAddress = (LinearLayout) findViewById(R.id.layoutDontShowAddress);
        txtShowAddress_ = (TextView) findViewById(R.id.txtShowAddress);
        layoutShowPreOrder = (LinearLayout) findViewById(R.id.layoutShowPreOrder);
        layoutShowMapIcons = (LinearLayout) findViewById(R.id.layoutShowMapIcons);
        layoutPickupLocation = (LinearLayout) findViewById(R.id.layoutPickupLocation);
        layoutPickupLocation.setOnClickListener(MainActivity.this);
    }

    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        // The keys ".", ".." and "..." become each slide's description through the "extra" bundle
        // value. HashMap iteration order is unspecified, so the slides need not appear in the
        // order they are put in.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(MainActivity.this);
            textSliderView.image(file_maps.get(name)).setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 5000 ms. Auto cycling is stopped, then restarted 3000 ms later through
        // a separate Handler, not gpsHandler, so onDestroy does not clear that post.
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
     * Maps the four combinations of KEY_ORDER_NOW and KEY_ORDER_FOR_LATER to button enable states,
     * a 0.3 or 1.0 alpha, a status message and a time label, all written by
     * setButtonStatusForOrder. For example, now false and later true gives Now disabled at 0.3,
     * Pre-Order enabled, and the label "Select Pre-order time". The checkAndGo flows later treat
     * that label as no time chosen.
     */
    private void isRestOpen() {
        boolean btnNowEnable, btnPreOrderEnable;
        float btnNowAlphaValue, btnPreOrderAlpha;
        String txtTimeText, txtResturantStatus;
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

            btnNowEnable = false;
            btnNowAlphaValue = 0.3f;
            btnPreOrderEnable = false;
            btnPreOrderAlpha = 0.3f;
            txtResturantStatus = "Restaurant closed.\nPre-ordering is not available at this time";
            // For MERCHANT_ID_Major "547", each status message is cut to a shorter text, or to
            // empty text when order now is available.
            if(Constants.MERCHANT_ID_Major.equals("547")){
                txtResturantStatus = "Restaurant closed.";
            }
            txtTimeText = "";

            setButtonStatusForOrder(btnNowEnable, btnNowAlphaValue, btnPreOrderEnable, btnPreOrderAlpha, txtResturantStatus, txtTimeText);

        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

            btnNowEnable = false;
            btnNowAlphaValue = 0.3f;
            btnPreOrderEnable = true;
            btnPreOrderAlpha = 1.0f;
            txtResturantStatus = "Restaurant closed.\nYou can select  Pre-Order";
            if(Constants.MERCHANT_ID_Major.equals("547")){
                txtResturantStatus = "Restaurant closed.";
            }
            txtTimeText = "Select Pre-order time";

            setButtonStatusForOrder(btnNowEnable, btnNowAlphaValue, btnPreOrderEnable, btnPreOrderAlpha, txtResturantStatus, txtTimeText);

        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

            btnNowEnable = true;
            btnNowAlphaValue = 1.0f;
            btnPreOrderEnable = true;
            btnPreOrderAlpha = 1.0f;
            txtResturantStatus = "";
            // When ordering now is possible, the time label starts at the current time, which
            // passes the "Select" check in the menu flows.
            txtTimeText = ConstantMethods.getCurrentTime();

            setButtonStatusForOrder(btnNowEnable, btnNowAlphaValue, btnPreOrderEnable, btnPreOrderAlpha, txtResturantStatus, txtTimeText);

        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

            btnNowEnable = true;
            btnNowAlphaValue = 1.0f;
            btnPreOrderEnable = false;
            btnPreOrderAlpha = 0.3f;
            txtResturantStatus = "Pre-Order is not available at this moment";
            if(Constants.MERCHANT_ID_Major.equals("547")){
                txtResturantStatus = "";
            }
            txtTimeText = ConstantMethods.getCurrentTime();

            setButtonStatusForOrder(btnNowEnable, btnNowAlphaValue, btnPreOrderEnable, btnPreOrderAlpha, txtResturantStatus, txtTimeText);
        }

    }

    /**
     * For merchant "547", the pre-order area is hidden and the time label emptied, so the time
     * check in the menu flows never blocks. A GPS lookup starts when at least one coordinate is
     * already present in Constants.
     */
    private void newLoginParametersUpdate() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // Only one coordinate is needed to start here. checkLatLong then keeps polling until both
        // are set.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }

    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after every return from AddressBook, MarkerActivity or Settings,
        // so values other screens saved into preferences are redrawn each time.
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        // The order buttons are set again from the same two flags, now with 0.4 alpha for disabled
        // buttons. Because onResume follows onCreate, this replaces the 0.3 alpha that isRestOpen
        // set.
        checkButtonsAsperAvailability();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the GPS poll, so checkLatLong never runs against a
        // destroyed activity.
        gpsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Draws the pickup/delivery panel from preferences in priority order. A selected map address
     * always shows delivery with the map's minimum order and distance. An empty delivery type
     * shows the stored address without a chosen type. PICKUP shows the restaurant address with
     * "--" figures. DELIVERY shows the map or old-login values. It ends by installing the switch
     * listener, so it is safe to call again after any stored value changes.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // The map-address branch passes the map-specific minimum order and kilometre values
            // that validateNewLoginAddress stored, together with its deliverability flag.
            setData(false, Constants.DELIVERY,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        } else {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) ||
                    preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {

                boolean layShow, layDontShow;
                String tempAddress;
                boolean canBeDelToAdd;
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    layShow = true;
                    layDontShow = false;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    layShow = false;
                    layDontShow = true;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDelToAdd = true;
                }
                // Passing "" as type keeps KEY_DELIVERY_TYPE empty, and checkAndGoOldLoginFlow
                // reads that as no address chosen. Without the new-login flag, deliverability is
                // assumed true and the don't-show layout is used.
                setData(false, "",
                        preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                        layShow, layDontShow,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                        canBeDelToAdd);
            } else {
                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {

                    // For pickup, "--" is passed for minimum order and distance. setData then
                    // prints the distance without " KM" and stores an empty minimum amount.
                    setData(true, Constants.PICKUP,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                            true, false,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            "--",
                            "--",
                            true);

                } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {

                    // The switch is set to delivery and the type saved before setData, and setData
                    // saves the same type again.
                    switchToggle.setChecked(false);
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                    boolean layShow, layDontShow, canBeDelToAdd;
                    String tempAddress, estimatedTime, minOrder, distance;
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        layShow = true;
                        layDontShow = false;
                        tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                        estimatedTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                        distance = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                        canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                    } else {
                        layShow = false;
                        layDontShow = true;
                        // For an old login the literal "old login" becomes the address text, and
                        // the restaurant-wide minimum order and delivery distance are shown.
                        tempAddress = "old login";
                        estimatedTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                        distance = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                        canBeDelToAdd = true;
                    }
                    setData(false, Constants.DELIVERY,
                            tempAddress, layShow, layDontShow,
                            estimatedTime,
                            minOrder,
                            distance,
                            canBeDelToAdd);
                }
            }

        }

        // A new listener replaces the old one on each call. A CompoundButton only notifies when
        // its state changes, so the nested setSwitchToggle call, which sets the switch to the
        // state it already has, does not fire again and the recursion stops after one level. If a
        // map address arrives while the switch shows pickup, setData's setChecked(false) fires
        // this listener, which clears the map flag and redraws through the DELIVERY branch.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    // Clearing the map flag makes the nested redraw take the delivery-type branch
                    // instead of the map-address branch.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isChecked");
                    setSwitchToggle();
                } else {
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isUnChecked");
                    setSwitchToggle();
                }
            }
        });

    }

    //MAP
    private void getGPSLocation(double latitude, double longitude) {

        // Nothing happens offline, because the Geocoder lookup and the validation both need the
        // network.
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            Address locationAddress = getAddress(latitude, longitude);

            if (locationAddress != null) {
                String address = locationAddress.getAddressLine(0);
                String address1 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();

                String currentLocation = null;

                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(address1))
                        currentLocation = address1;

                    if (!TextUtils.isEmpty(city)) {
                        currentLocation += ", " + city;

                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += " - " + postalCode;
                    } else {
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += ", " + postalCode;
                    }

                    if (!TextUtils.isEmpty(state))
                        currentLocation += ", " + state;

                    if (!TextUtils.isEmpty(country))
                        currentLocation += ", " + country;
                }

                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                // Geocoding failure still marks a map address as selected, with an error sentence
                // as its text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            // Validation runs in both cases with the raw coordinates, so deliverability does not
            // depend on geocoding succeeding.
            validateNewLoginAddress(latitude, longitude);

        }
    }

    /**
     * Calls Geocoder synchronously on the calling thread and asks for at most one result. An
     * IOException is logged and leaves the returned address null.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        Address address = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Asks the server whether the selected merchant delivers to a coordinate, sent as one
     * "lat,lng" string. For example, 12.5 and 77.25 become "12.5,77.25". Retrofit delivers the
     * callback on the main thread, so it can redraw views directly.
     */
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient
                .getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        latitude + "," + longitude);

        call.enqueue(new retrofit2.Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" means deliverable, and any other code means not deliverable. Both
                    // branches store the returned minimum order and distance and set the type to
                    // DELIVERY, so the message line under the address is the only visible
                    // difference.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    // The redraw shows the new values. The map branch wins only if
                    // KEY_IS_MAP_ADDRESS_SELECTED was already set by the caller.
                    setSwitchToggle();
                } else {
                    // On an HTTP error, only the deliverability flag is cleared and nothing is
                    // redrawn. The screen keeps its old figures until the next onResume, while the
                    // menu flow already blocks delivery.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    int statusCode = response.code();
                    ResponseBody errorBody = response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure also marks the address as undeliverable without a redraw.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            // Constants.shouldValidate is set before MarkerActivity starts with request code 1.
            // The chosen location comes back in onActivityResult, matched on
            // Constants.locationReqCode.
            Constants.shouldValidate = true;
            Intent intent = new Intent(MainActivity.this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder
                    .setMessage("No Internet connection!!")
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
                            // Retry dismisses and calls this method again, so the dialog reappears
                            // until a connection exists or the user chooses Stay Here.
                            goToMapForLocationPickup();
                        }
                    });
            aBuilder.show();
        }
    }

    /**
     * Applies one state from isRestOpen in a single place: enable flags and alpha for both buttons
     * plus the time and status texts.
     */
    private void setButtonStatusForOrder(boolean btnNowEnable,
                                         float btnNowAlphaValue,
                                         boolean btnPreOrderEnable,
                                         float btnPreOrderAlpha,
                                         String txtResturantStatus,
                                         String txtTimeText) {
        btnNow.setEnabled(btnNowEnable);
        btnNow.setAlpha(btnNowAlphaValue);
        btnPreOrder.setEnabled(btnPreOrderEnable);
        btnPreOrder.setAlpha(btnPreOrderAlpha);
        txtTime.setText(txtTimeText);
        txtRestStatus.setText(txtResturantStatus);
    }

    /**
     * Writes one panel state to the views and to preferences. It saves the delivery type and the
     * normalised minimum amount, so these preferences always follow what was last shown. An empty
     * address is replaced by Constants.gpsErrorMsg before it is displayed.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt, boolean layoutShowAdd, boolean layoutDontShowAdd, String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {

        // With the switch listener already installed from an earlier setSwitchToggle, a change of
        // state here triggers that listener.
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        if (addressTxt.equals("")) {
            addressTxt = Constants.gpsErrorMsg;
        }
        txtShowAddress_.setText(addressTxt);

        if (layoutShowAdd) {
            layoutShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutShowAddress.setVisibility(View.GONE);
        }

        if (layoutDontShowAdd) {
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutDontShowAddress.setVisibility(View.GONE);
        }
        txtDelTime.setText("Delivery Time \n " + delTime);
        txtMinAmount.setText("Minimum Amount  \n " + minOrder);
        // "--" is shown as it is, and a number gets a unit: "3.2" shows as "Distance \n 3.2 KM".
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }
        // Normalisation runs after the label is set. The screen still shows "--" for pickup, but
        // KEY_REST_ORDER_MIN_AMOUNT receives "".
        if (minOrder.equals("") || minOrder.equals("--") ) {
            minOrder = "";
        }
        if (canBeDelToAdd) {
            // INVISIBLE, not GONE, keeps the message's space so the layout does not jump when
            // deliverability changes.
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        Log.i("setData","setToggleStatus = "+setToggleStatus+ " \n setDelType = "+setDelType + " \n addressTxt = "+addressTxt +" \n layoutShowAdd = "+layoutShowAdd +" \n layoutDontShowAdd = "+layoutDontShowAdd
                +" \n delTime = "+delTime +" \n minOrder = "+minOrder +" \n minDist = "+minDist +" \n canBeDelToAdd = "+canBeDelToAdd);
    }

    /**
     * The three checks are independent ifs. A map result is recognised only by resultCode equal to
     * Constants.locationReqCode, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.locationReqCode) {
            // MarkerActivity returns a serialized LocationModel under "location". Its parts are
            // joined with commas and a line break before the city.
            locationModel = (LocationModel) data.getSerializableExtra("location");

            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n" +
                    locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();

            // This path sets the map flag but does not call validateNewLoginAddress. The map
            // branch therefore shows whatever minimum-order and distance values are stored.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }

        // A request-1 result with RESULT_OK is read as a PlacePicker place, and its address is
        // only logged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            final CharSequence address = String.format("Place : %s", place.getAddress());
            Log.i("address", (String) address);

        }

        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                // showRationale keeps the value for the last denied permission and stays true
                // when none was denied. When it is false the settings dialog opens.
                boolean showRationale = true;
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    // shouldShowRequestPermissionRationale exists only from API 23, so the SDK
                    // check keeps older devices from calling it.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale || !Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                if (!showRationale) {
                    dialogForLocationPermission();
                }
                // After the request, either fine or coarse location is enough to start GPS polling
                // in gps mode. In map mode nothing continues automatically, and the user taps the
                // icon again.
                if (gpsOrMap.equals("gps") && (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    checkGpsAddress();
                }
            }
            break;

            // Request code 123 is accepted and ignored.
            case 123:

                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                }
                break;

            default:
                break;
        }

    }

    /**
     * Shown when the system will no longer show the permission prompt. It can only send the user
     * to this app's details page in system settings, built from a "package" URI of
     * getPackageName().
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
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
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // The settings result comes back with Constants.REQUEST_PERMISSION_SETTING
                        // and takes no action. A newly granted permission is picked up the next
                        // time a location icon is tapped.
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);
                    }
                });
        aBuilder.show();
    }

    /**
     * Returns true only when Play services report SUCCESS. A recoverable error shows Google's
     * resolution dialog. An unrecoverable one shows a toast and finishes the activity. Both
     * failure cases return false.
     */
    private boolean checkPlayServices() {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;

    }
    //MAP

    private void checkButtonsAsperAvailability() {

        // The template button is visible only when the multiple-template flag is set. Tapping it
        // runs the same exit routing as back.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }


        // The four conditions cover every combination of the two flags and exclude each other, so
        // exactly one setUpButtonStatus call runs. Disabled buttons use 0.4 alpha here.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, true, 1.0f);
        }

        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        }

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, false, 0.4f);
        }

        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, true, 1.0f);
        }

    }

    /**
     * Like setButtonStatusForOrder, but it leaves the time and status texts alone, so the labels
     * from isRestOpen stay.
     */
    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer absorbs the first back press. Only a second press leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The delivery choice and map flag are cleared before leaving, so a later MainActivity
            // starts without them.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    /**
     * Routes the exit. Merchant "547" always goes to BrandSelection, because both inner branches
     * start the same screen. Otherwise, with multiple templates it opens FindRestaurant and leaves
     * this activity in the back stack. Without them it finishes the whole task, sends the user to
     * the home screen and ends the process.
     */
    private void ShouldAppExit() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            } else {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            }
        } else {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                // The "image_click" extra is sent with an empty value.
                startActivity(new Intent(MainActivity.this, FindRestaurant.class).putExtra("image_click", ""));
            } else {
                MainActivity.this.finishAffinity();
                // launching the main (Home) activity
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finishing the current activity
                finish();
                // System.exit(0) ends the app process after the home intent has been handed to the
                // system and this activity has been marked finishing.
                System.exit(0);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        // Log in and Log out exclude each other, based on the stored login state when the menu is
        // built.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }
        // The offers item is hidden only when Constants.SHOW_OFFERS is empty.
        if (Constants.SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionLogIn) {
            startActivity(new Intent(MainActivity.this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            // Logging out clears stored session data, resets Constants.MERCHANT_ID to
            // MERCHANT_ID_Major, deletes local table data and starts Splash. MainActivity itself
            // is not finished here.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder
                    .setMessage("Do yo want to log out?")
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
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            // The offers dialog reuses the same static array that onCreate checked.
            if (Constants.SHOW_OFFERS.length != 0 && Constants.SHOW_OFFERS != null)
                Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
            else
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Order history needs a login, and any other state redirects to LoginRegister.
        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN))
                startActivity(new Intent(MainActivity.this, OrderHistory.class));
            else
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
        } else if (id == R.id.nav_addressBook) {
            // The address book needs a login and a non-empty client token. The same rule guards
            // imgIcon_3 and layoutGotoAddressbook in onClick.
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(MainActivity.this, AddressBook.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        }
        // The drawer closes after every item, including ids this method does not handle.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Choosing Now replaces any pre-order label with the current time in three places: the
     * preference, the label and Constants.hhMM. The replaced label no longer contains "Select", so
     * the menu flows let it through.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    /**
     * An empty Constants.listRestTimings disables pre-ordering and saves KEY_ORDER_FOR_LATER as
     * false, so isRestOpen and checkButtonsAsperAvailability keep Pre-Order disabled on later
     * screens. Otherwise it opens a bottom-sheet style dialog listing the times.
     */
    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(MainActivity.this, "No pre-order time available now");
        } else {
            final Dialog dialogSelectPreOrderTime = new Dialog(MainActivity.this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
            // The window attributes are copied first, then changed to full width, content height,
            // bottom gravity and DialogAnimation. The transparent decor background lets the
            // layout's own shape show.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            dialogSelectPreOrderTime.getWindow().
                    getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView recyclerView = (RecyclerView) dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    // The label is the day of the month, the short month name in the default
                    // locale, " | ", and the tapped row's name.
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + name;

                    // Only the tapped row stays checked, which makes the list single-select over
                    // the shared static list. notifyDataSetChanged redraws every row's check
                    // state.
                    for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                        if (position == i) {
                            Constants.listRestTimings.get(i).setChecked(true);
                            isPreOrderChecked = true;
                        } else {
                            Constants.listRestTimings.get(i).setChecked(false);
                        }
                    }
                    showPreOrderTimeAdapter.notifyDataSetChanged();
                }
            });
            Button btnTimeSelected = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is rebuilt from the checked row's getTime, not from the name
                    // passed on tap. It is saved as the delivery time, shown, copied to
                    // Constants.hhMM, and the dialog is dismissed. Check marks live in the static
                    // list, so a row checked in an earlier opening is still used.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + Constants.listRestTimings.get(i).getTime();
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                Constants.hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            } else {
                                // Rows that are not checked are cleared again, which keeps at most
                                // the confirmed row marked.
                                Constants.listRestTimings.get(i).setChecked(false);
                            }
                        }
                    } else {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select time");
                    }
                }
            });
            Button btnCancleTime = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnCancleTime);
            btnCancleTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSelectPreOrderTime.dismiss();
                }
            });

            // The adapter is attached only after all listeners exist, and then the dialog is
            // shown.
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }

    /**
     * Returns true only when the device is online and the GPS provider is enabled. When GPS is
     * off, a dialog offers the location settings screen and the method still returns false, so the
     * user taps the icon again after enabling it.
     */
    private boolean checkGpsSettings() {
        boolean flag = false;
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                flag = true;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("Your device location is off!! \nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
                builder.show();
            }
        } else {
            Toast.makeText(MainActivity.this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShowMultipleTemplates:
                // This uses the same routing as back, but without clearing the delivery type and
                // map flag.
                ShouldAppExit();
                break;
            case R.id.imgIcon:
                if (checkGpsSettings()) {
                    // The mode is set only after GPS settings pass, so a failed check leaves the
                    // previous gpsOrMap value.
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
                // When ConstantMethods.checkSDKVersion returns true,
                // ConstantMethods.checkLocationPermission decides between opening the map directly
                // and asking for permission. Otherwise the map opens without a permission check.
                if (ConstantMethods.checkSDKVersion(MainActivity.this)) {
                    if (ConstantMethods.checkLocationPermission(MainActivity.this)) {
                        goToMapForLocationPickup();
                    } else {
                        checkPermissions();
                    }
                } else {
                    goToMapForLocationPickup();
                }
                break;
            case R.id.imgIcon_3:
            case R.id.layoutGotoAddressbook:
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;
            case R.id.btnGoForMenu:
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    // Both flows first copy the stored map address into Constants.mapAddress for
                    // later screens.
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                } else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests both location permissions only when neither is granted. The answer arrives in
     * onRequestPermissionsResult. With either permission already granted, it continues at once by
     * gpsOrMap.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }
    }

    /**
     * Each call creates a new GetGPSAddress with this activity, including the repeats from
     * checkLatLong. It then schedules gpsCheck 1500 ms later on gpsHandler.
     */
    private void checkGpsAddress() {
        /* GPS */
        GetGPSAddress gps = new GetGPSAddress(MainActivity.this);
        gpsHandler.postDelayed(gpsCheck, 1500);
    }

    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // Both coordinates are needed. Otherwise checkGpsAddress runs again, so this polls every
        // 1500 ms until both are set or the activity is destroyed.
        if (Constants.lat != null && Constants.lng != null) {
            // With both coordinates set, the server check and the reverse-geocode service start
            // together. Their results each end in setSwitchToggle, in whichever order they arrive.
            validateNewLoginAddress(Constants.lat, Constants.lng);

            // With a null handler, ResultReceiver calls onReceiveResult on the thread that sends
            // the result. That is why AddressResultReceiver moves its work onto the UI thread.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(MainActivity.this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            // Fetch type 2 and both coordinates are passed under the keys the service reads.
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        } else {
            checkGpsAddress();
        }
    }

    /**
     * Requires a connection, then checks by delivery type. Pickup needs only a chosen time, and
     * merchant "547" skips even that. Delivery needs a usable address text, a deliverable address,
     * and then the same time rule. An empty delivery type matches neither branch, so the tap does
     * nothing.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {

                    // A label containing "Select", like the "Select Pre-order time" text from
                    // isRestOpen, means no time was chosen. The contains test already covers the
                    // exact-match test.
                    if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The address text is rejected when it is empty, contains
                // Constants.strCouldnotConnect, or contains the text "null".
                if (txtShowAddress_.getText().toString().equals("") || txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) || txtShowAddress_.getText().toString().contains("null")) {
                    Toast.makeText(MainActivity.this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else {

                    // The flag was written by validateNewLoginAddress. An HTTP error or network
                    // failure also leaves it false.
                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(MainActivity.this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {

                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        } else {
                            if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                            } else {
                                startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                            }
                        }

                    }
                }
            }
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder
                    .setMessage("No Internet connection!!")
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
     * For old logins, the checks run in order: the delivery type must be set, then a time chosen,
     * then a connection present. No deliverability check is made.
     */
    private void checkAndGoOldLoginFlow() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(MainActivity.this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {
            if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
            } else {
                if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                    aBuilder
                            .setMessage("No Internet connection!!")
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
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the fonts configured for it apply to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Receives GeocodeAddressIntentService's answer for the GPS path. Either way it stores an
     * address text with the map flag set and redraws through setSwitchToggle on the UI thread.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 takes the branch that reads a LocationModel under "location". The
            // parcelable Address is fetched but not used.
            if (resultCode == 0) {
                Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike onActivityResult, the parts are joined with commas only and no
                        // line break.
                        String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + "," +
                                locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
                        Log.i("getStreet", temp);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            } else {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any other result code stores a fixed error sentence as the address and
                        // only logs the service's message. The map flag is still set, so
                        // setSwitchToggle shows delivery with that sentence.
                        String temp = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", temp);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            }
        }
    }


}
