/*
 * Runs the restaurant home screen: it shows the slider, the restaurant's open state, the pickup or
 * delivery choice with its address, minimum order and distance, and the order-now and pre-order
 * buttons, then routes to the menu, login, address book or map. Nearly all state lives in
 * PreferenceStorage. The switch listener, the map result, the address-validation callback and the
 * geocoding receiver each write preferences and then call setSwitchToggle, which reads them back
 * and redraws through setData. A GPS lookup runs checkGpsSettings, then checkPermissions, then
 * checkGpsAddress, which polls Constants.lat and Constants.lng every 1500 ms. Static fields in
 * Constants (lat, lng, listRestTimings, hhMM, mapAddress, SHOW_OFFERS) carry values between this
 * screen and the rest of the app.
 */
package com.melbelix.activity;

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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.melbelix.R;
import com.melbelix.activity.GPSAddress.GetGPSAddress;
import com.melbelix.activity.getlocation.GeocodeAddressIntentService;
import com.melbelix.activity.getlocation.LocationModel;
import com.melbelix.activity.getlocation.MarkerActivity;
import com.melbelix.adapters.ShowPreOrderTimeAdapter;
import com.melbelix.pojo.Map.ValidateAddress;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.Dialogs;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.MainActivityView;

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
 * Acts as its own drawer-item and view-click listener; loadViews registers this activity on the
 * icons, two buttons and two layouts, and onClick dispatches on the view id.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Request code passed to requestPermissions in checkPermissions and matched in
     * onRequestPermissionsResult; it has to differ from the other case label there, 123, or the
     * switch would not compile.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    private SliderLayout sliderLayout;
    private Button btnShowMultipleTemplates, btnNow, btnPreOrder, btnGoForMenu;
    private Switch switchToggle;
    private TextView txtSwitchOn, txtSwitchOff, txtTime, txt_cuisine, txtDelTime, txtMinAmount, txtDist, txtRestStatus, txtIsOrderDeliverdToAddress, txtShowAddress_;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutDontShowAddress, layoutShowPreOrder, layoutShowMapIcons, layoutPickupLocation;
    /**
     * Request code given to the Play services error dialog in checkPlayServices; onActivityResult
     * has no branch that tests it.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Last location model received, either from the map screen in onActivityResult or from the
     * geocoding service in AddressResultReceiver; each of those reads it straight away to build
     * the display address.
     */
    private LocationModel locationModel;
    /**
     * Text of the form "day month | slot" built when a slot is tapped in the pre-order dialog; the
     * confirm button refuses an empty value, and because this is a field it keeps a value from an
     * earlier opening of the dialog.
     */
    private String selectedPreOrderTime = "";
    /**
     * Holds "gps" or "map", set in onClick before any permission check so that checkPermissions
     * and onRequestPermissionsResult know which action to resume once location access exists.
     */
    private String gpsOrMap = "";
    private boolean isPreOrderChecked = false;
    /**
     * Replaced with a fresh Calendar on every tap and confirm in the pre-order dialog, so the day
     * and month always come from that moment.
     */
    private Calendar calendar;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    /**
     * Wrapper around the stored preferences that every method here reads and writes; it is created
     * in onCreate before init, and all later methods assume it is set.
     */
    PreferenceStorage preferenceStorage;


    /**
     * The order matters: preferences are reset before init because isRestOpen and
     * newLoginParametersUpdate read them, and onResume, which runs after onCreate, redraws the
     * address area from the same keys.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferenceStorage = new PreferenceStorage(this);

        // With the map flag false and the delivery type empty, the first setSwitchToggle in
        // onResume takes its last branch (no type chosen), so each visit starts without a selected
        // address until the user or the GPS lookup sets one.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        // Delivery time defaults to the current time, so an order is treated as immediate unless a
        // pre-order slot is later confirmed.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());


        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // Toolbar title comes from the restaurant name stored under KEY_REST_NAME.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer so the toolbar icon animates with it; syncState draws
        // the icon to match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens on entry only when Constants.SHOW_OFFERS has entries;
        // onCreateOptionsMenu hides the offer item under the same test.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }

        init();
    }

    /**
     * loadViews has to run first, because isRestOpen and newLoginParametersUpdate write into the
     * views it looks up.
     */
    private void init() {
        loadViews();
        loadSliderImages();
        isRestOpen();

        // The row of map icons (GPS, map picker, address book) is shown only for the new login
        // mode, and only then does the screen start an automatic GPS address lookup.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up every view once and keeps it in a field. Only the three icons,
     * btnShowMultipleTemplates, btnGoForMenu, layoutGotoAddressbook and layoutPickupLocation get
     * this activity as click listener here; btnNow and btnPreOrder get no listener in this method.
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
        // Prefixes the stored restaurant type with a fixed label, for example a stored "Indian"
        // shows as "Cuisine : Indian".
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
        btnShowMultipleTemplates.setOnClickListener(this);
        btnGoForMenu.setOnClickListener(this);
        layoutGotoAddressbook = (LinearLayout) findViewById(R.id.layoutGotoAddressbook);
        layoutGotoAddressbook.setOnClickListener(this);

        layoutShowAddress = (LinearLayout) findViewById(R.id.layoutShowAddress);
        layoutDontShowAddress = (LinearLayout) findViewById(R.id.layoutDontShowAddress);
        txtShowAddress_ = (TextView) findViewById(R.id.txtShowAddress);
        layoutShowPreOrder = (LinearLayout) findViewById(R.id.layoutShowPreOrder);
        layoutShowMapIcons = (LinearLayout) findViewById(R.id.layoutShowMapIcons);
        layoutPickupLocation = (LinearLayout) findViewById(R.id.layoutPickupLocation);
        layoutPickupLocation.setOnClickListener(this);
    }

    /**
     * Builds one TextSliderView per drawable and hands each to the slider. The map keys are only
     * dot strings stored under "extra"; since HashMap iteration order is not insertion order, the
     * slide order is not fixed to i3, i2, i1.
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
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
        // Each slide stays 5000 ms once cycling runs; cycling is stopped and then restarted by a
        // Runnable 3000 ms later, so the first slide holds about 3 s before the regular 5 s cycle
        // begins.
        sliderLayout.setDuration(5000);
        sliderLayout.stopAutoCycle();
        // The Handler is created on the main thread during onCreate, so the delayed Runnable also
        // runs on the main thread and can touch the slider.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }

    /**
     * Maps the stored flags KEY_ORDER_NOW and KEY_ORDER_FOR_LATER onto the four button states;
     * each of the four true/false pairs matches exactly one branch, and a disabled button is drawn
     * at alpha 0.3. Example: now false and later true disables Now, enables Pre-Order and puts
     * "Select Pre-order time" into txtTime, the text that both menu flows test to block entry
     * until a slot is confirmed.
     */
    private void isRestOpen() {
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // For merchant id "547" the closed message omits the pre-order sentence.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, 0.3f,
                    temp, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, true, 1f,
                    temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Both flags true: no status text, and the time label shows the current time.
            String temp = "";
            setButtonStatusForOrder(true, 1f, true, 1f,
                    temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Only order-now open: the status warns that pre-order is off, except for merchant id
            // "547", which gets no status text.
            String temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            setButtonStatusForOrder(true, 1f, false, 0.3f,
                    temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * For merchant id "547" the pre-order row is hidden and the time label blanked after
     * isRestOpen filled it; that merchant also skips the time check in checkAndGoNewLoginFlow.
     */
    private void newLoginParametersUpdate() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // This test uses ||, so polling starts when at least one coordinate is known; checkLatLong
        // then keeps waiting until both are non-null.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }
    }

    /**
     * Redraws from preferences each time the screen comes back to the front, so any change to the
     * stored keys made while another screen was on top shows here. checkButtonsAsperAvailability
     * runs after the redraw and sets the button alphas again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        checkButtonsAsperAvailability();
    }

    /**
     * Chooses one of four display states from preferences, in this priority: a selected map or GPS
     * address (delivery there), then a stored PICKUP type, then a stored DELIVERY type, then no
     * type at all. Every branch ends in setData, which writes the delivery type back. The switch
     * listener is registered again at the end, replacing any earlier one.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // Map-address branch: switch unchecked means delivery, and minimum order, distance and
            // deliverability come from the last validateNewLoginAddress response.
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)
            );
        } else if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) &&
                !preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                // Pickup branch: the restaurant's own address is shown, "--" stands for minimum
                // order and distance so setData adds no " KM", and passing true keeps the "we do
                // not deliver" warning hidden.
                setData(true, Constants.PICKUP,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS), true, false,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        "--", "--", true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                boolean layShow;
                boolean layDontShow;
                String tempAddress;
                String val_1, val_2, val_3;
                boolean val_4;
                // New login shows the address row with map-based minimum order, distance and
                // deliverability. Old login hides the address row, passes "old login" as the
                // address text, uses the restaurant-wide minimum order and delivery distance, and
                // treats every address as deliverable.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    layShow = true;
                    layDontShow = false;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    val_1 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    val_2 = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                    val_3 = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                    val_4 = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    layShow = false;
                    layDontShow = true;
                    tempAddress = "old login";
                    val_1 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    val_2 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    val_3 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    val_4 = true;
                }
                setData(false, Constants.DELIVERY,
                        tempAddress, layShow, layDontShow,
                        val_1,
                        val_2,
                        val_3,
                        val_4);
            }
        } else{
            // No stored delivery type: the address row again depends on the login mode, but
            // minimum order and distance are always the restaurant-wide values; setData then
            // stores "" as the type, which checkAndGoOldLoginFlow treats as no address chosen.
            boolean layShow;
            boolean layDontShow;
            String temp;
            boolean val_4;
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                layShow = true;
                layDontShow = false;
                 temp = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                val_4 = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
            } else {
                layShow = false;
                layDontShow = true;
                 temp = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                val_4 = true;
            }
            setData(false, "",
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), layShow, layDontShow,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                    val_4);
        }

        // Checked means pickup (the "on" label turns red), unchecked means delivery. Both branches
        // clear the map-address flag, so after a manual toggle the screen never shows the
        // map-address branch; setSwitchToggle is then called to redraw from the new values.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A CompoundButton only notifies its listener when the state actually changes,
                    // so setting the state it already has does not call this method again.
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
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


    /**
     * Reverse-geocodes the point on the calling thread, stores a joined address and sets the
     * map-address flag, then asks the server whether it delivers there; it does nothing when
     * ConstantMethods reports no internet.
     */
    private void getGPSLocation(double latitude, double longitude) {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            Address locationAddress = getAddress(latitude, longitude);
            String currentLocation = null;
            if (locationAddress != null) {
                String address = locationAddress.getAddressLine(0);
                String address1 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();

                // Joining starts from the second address line. Example: second line "5 Main Road",
                // city "Springfield", postal code "12345", state "Ohio", country "United States"
                // gives "5 Main Road, Springfield - 12345, Ohio, United States"; without a city
                // the postal code is joined with ", " instead of " - ".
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
                // On a failed lookup a fixed message is stored as the address with the map flag
                // still true, so the next setSwitchToggle shows that message in the address line.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            // Runs whether or not geocoding succeeded, since the server check needs only the
            // coordinates.
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Asks the Geocoder for at most one result and returns it; an IOException from the Geocoder is
     * logged and the method returns null.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(MainActivity.this, Locale.getDefault());

        List<Address> addresses;
        Address obj = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses.size()));
            obj = addresses.get(0);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Sends the coordinates to the server as one "lat,lng" string, for example 51.5 and -0.12
     * become "51.5,-0.12", together with the API keys, the client token and the selected merchant
     * id. enqueue returns at once; Retrofit on Android delivers the callback on the main thread,
     * so it can update views directly.
     */
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).
                validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        latitude + "," + longitude);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" marks the address as deliverable; any other code still stores the
                    // returned minimum order and distance but marks it not deliverable. Both set
                    // the type to DELIVERY and redraw, so the warning text in setData follows the
                    // flag.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);

                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    setSwitchToggle();
                } else {
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure also leaves the address marked not deliverable, which blocks
                // checkAndGoNewLoginFlow for delivery orders.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Sets Constants.shouldValidate before opening MarkerActivity with request code 1; the chosen
     * location comes back through onActivityResult. When offline, Retry calls this method again,
     * so the internet check repeats until the user stays or a connection exists.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)){
            Constants.shouldValidate = true;
            Intent intent = new Intent(this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        }else{
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
     * Same button handling as setUpButtonStatus, plus the status and time texts; isRestOpen is its
     * only caller.
     */
    private void setButtonStatusForOrder(boolean orderNow, float orderAlpha, boolean preOder, float preOrderlpha, String restStatus, String timingText) {
        btnNow.setEnabled(orderNow);
        btnNow.setAlpha(orderAlpha);
        btnPreOrder.setEnabled(preOder);
        btnPreOrder.setAlpha(preOrderlpha);
        txtTime.setText(timingText);
        txtRestStatus.setText(restStatus);
    }

    /**
     * Central redraw used by every setSwitchToggle branch: sets the switch, stores the delivery
     * type, fills the address, time, minimum-order and distance texts, shows or hides the address
     * rows, and stores the minimum order under KEY_REST_ORDER_MIN_AMOUNT for later screens.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt, boolean layoutShowAdd, boolean layoutDontShowAdd, String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {
        // The listener from an earlier setSwitchToggle call stays registered, so this fires it
        // whenever the checked state really changes; the listener then stores a new type, clears
        // the map-address flag and re-enters setSwitchToggle.
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        // An empty address is replaced with Constants.gpsErrorMsg before display.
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
        // A "--" distance is shown as given; any other value gets a unit, for example "3.2"
        // becomes "Distance \n 3.2 KM".
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }
        // A "--" or empty minimum is still displayed as passed in but stored as "", so a pickup
        // order carries no minimum amount.
        if (minOrder.equals("") || minOrder.equals("--")) {
            minOrder = "";
        }
        // INVISIBLE rather than GONE keeps the warning's space in the layout, so the rows below do
        // not shift when it appears.
        if (canBeDelToAdd) {
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        Log.i("setData", "setToggleStatus = " + setToggleStatus + " \n" +
                " setDelType = " + setDelType + " \n" +
                " addressTxt = " + addressTxt + " \n" +
                " layoutShowAdd = " + layoutShowAdd + " \n" +
                " layoutDontShowAdd = " + layoutDontShowAdd + " \n" +
                " delTime = " + delTime + " \n" +
                " minOrder = " + minOrder + " \n" +
                " minDist = " + minDist + " \n" +
                " canBeDelToAdd = " + canBeDelToAdd);
    }

    /**
     * The location branch matches on resultCode equal to Constants.locationReqCode whatever the
     * requestCode, and expects data to carry a LocationModel under "location". The stored address
     * breaks the line after the street, for example "High Road,12,\nTown,State,Country".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," +
                    locationModel.getStreet() + ",\n" +
                    locationModel.getCity() + "," +
                    locationModel.getState() + "," +
                    locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }

        // A request-code 1 result with RESULT_OK is read as PlacePicker data and only logged;
        // nothing is stored from it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, MainActivity.this);
            String address = String.format("Place : %s", place.getAddress());
            Log.i("address", address);
        }
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            // Request code 123 is matched but no action follows, whatever the result.
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            }
            // Result of the location request made in checkPermissions. Once granted, a GPS request
            // starts the address lookup again and a map request opens the map picker.
            case MY_PERMISSION_REQUEST_CODE: {
                // showRationale ends up holding the answer for the last denied permission checked;
                // it stays false below Android M, where shouldShowRequestPermissionRationale is
                // not called.
                boolean showRationale = false;
                int len = permissions.length;
                for (int i = 0; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                if (android.Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                                }
                            }
                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                // Example: both location permissions denied with "don't ask again" leaves
                // showRationale false and no permission held, so the dialog sending the user to
                // the app's settings opens; a plain denial that can be asked again shows nothing.
                if (!showRationale && !hasLocationPermission()) {
                    dialogForLocationPermission();
                }
                // Either permission is enough, matching hasLocationPermission, to resume the
                // action that gpsOrMap recorded before the request.
                if (gpsOrMap.equals("gps") && hasLocationPermission()) {
                    checkGpsAddress();
                } else if (gpsOrMap.equals("map") && hasLocationPermission()) {
                    goToMapForLocationPickup();
                }
            }
            break;
            default: {
            }
        }
    }

    /**
     * Explains why the permission is needed and offers to open this app's details page in system
     * settings; this dialog is the framework AlertDialog, while the other dialogs here use the
     * support version.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
        aBuilder.setMessage("App requires location permission for map").setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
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
     * Returns true only when Play services reports SUCCESS. A user-recoverable error shows
     * Google's resolution dialog; any other error shows a toast and finishes this activity. Both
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

    /**
     * Shows the multiple-template button only when that flag is stored, then applies the same four
     * now/later combinations as isRestOpen but with alpha 0.4 and without touching the texts;
     * since this runs on every onResume, after onCreate, the 0.4 value is the one seen on screen.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1f, true, 1f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, .4f, false, .4f);
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1f, false, .4f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, .4f, true, 1f);
        }
    }

    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    /**
     * An open drawer is closed first. Otherwise the delivery type and map flag are cleared, so the
     * next visit starts with no chosen address, and ShouldAppExit picks where to go.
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
     * Merchant id "547" always opens BrandSelection, because both inner branches start the same
     * screen. Other merchants open FindRestaurant with an empty "image_click" extra when multiple
     * templates exist; otherwise every activity in the task is finished, the home screen is
     * launched and the process ends through System.exit(0).
     */
    private void ShouldAppExit() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(this, BrandSelection.class));
            } else {
                startActivity(new Intent(this, BrandSelection.class));
            }
        } else {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", ""));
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        // Login and logout items are shown exactly opposite to each other according to the stored
        // login flag.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }
        // The offer item stays only when offers exist, the same test onCreate uses to open the
        // dialog.
        if (Constants.SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // handledOffer turns true for any of the three handled items, not only offers, and the
        // method then returns true; any other item goes to the superclass.
        boolean handledOffer = false;
        if (id == R.id.actionLogIn) {
            handledOffer = true;
            startActivity(new Intent(MainActivity.this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            handledOffer = true;
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("Do yo want to log out?").setCancelable(true).setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Logging out clears stored login data, restores MERCHANT_ID from
                    // MERCHANT_ID_Major, deletes the local tables and restarts at Splash; this
                    // activity is not finished here.
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                    preferenceStorage.logOut();
                    Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                    ConstantMethods.DeleteDataFromTables(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, Splash.class));
                }
            });
            aBuilder.show();
        }
        else if (id == R.id.actionOffer) {
            handledOffer = true;
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
            } else {
                Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
            }
        }
        return handledOffer ? handledOffer : super.onOptionsItemSelected(item);
    }

    /**
     * Order history needs a stored login; the address book needs a login and a non-empty client
     * token, and either failure opens LoginRegister. The drawer closes for every item, and
     * returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(MainActivity.this, OrderHistory.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }

        } else if (id == R.id.nav_addressBook) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                if (!preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stores the current time as the delivery time, shows it, and copies it into Constants.hhMM,
     * where other screens read the chosen time.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    /**
     * With no slots in Constants.listRestTimings the pre-order button is disabled and
     * KEY_ORDER_FOR_LATER stored as false, so the next onResume keeps it disabled. Otherwise a
     * bottom dialog lists the slots for picking.
     */
    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(MainActivity.this, "No pre-order time available now");
        } else {
            final Dialog dialogSelectPreOrderTime = new Dialog(MainActivity.this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
            // Copying the window's current attributes and then overriding width, height, animation
            // and gravity makes the dialog span the screen width at the bottom; the transparent
            // decor background lets the layout's own background show.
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
            LinearLayoutManager llm = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(llm);
            // A tap marks only that slot checked in the shared list and builds the text from
            // today's day and short month name in the default locale plus the slot, for example
            // tapping "19:30" on 5 March in English gives "5 Mar | 19:30".
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + name;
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
                    // Confirming rebuilds the text from whichever slot is checked, stores it as
                    // the delivery time and in Constants.hhMM, and closes the dialog. The date is
                    // always today; checked flags in the shared list survive between openings, so
                    // an earlier pick can satisfy this check.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + Constants.listRestTimings.get(i).getTime();
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                Constants.hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            } else {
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

            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }

    }

    /**
     * Returns true only when internet is available and the GPS provider is on. When GPS is off the
     * dialog can open the location settings, but the method still returns false, so the user taps
     * again after turning GPS on.
     */
    private boolean checkGpsSettings() {
        boolean locationEnabled = false;

        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationEnabled = true;
            } else {
                // GPS is off: offer to open the location settings
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..").setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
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
                aBuilder.show();
            }

        } else {
            Toast.makeText(MainActivity.this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }


        return locationEnabled;


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the map path asks for permission only when
        // ConstantMethods.checkSDKVersion returns true and ConstantMethods.checkLocationPermission
        // returns false, otherwise it opens the map directly.
        switch (view.getId()) {
            case R.id.imgIcon: {
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
            }
            break;
            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation: {
                gpsOrMap = "map";
                if (ConstantMethods.checkSDKVersion(this)) {
                    if (ConstantMethods.checkLocationPermission(MainActivity.this)) {
                        goToMapForLocationPickup();
                    } else {
                        checkPermissions();
                    }
                } else {
                    goToMapForLocationPickup();
                }
            }
            break;
            case R.id.imgIcon_3:
            // Same login and token test as the address-book drawer item.
            case R.id.layoutGotoAddressbook: {
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    if (!preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                        startActivity(new Intent(MainActivity.this, AddressBook.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginRegister.class));
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
            }
            break;
            // Both branches copy the stored map address into Constants.mapAddress before choosing
            // the flow by login mode.
            case R.id.btnGoForMenu: {
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                } else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
            }
            break;
            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;
        }
    }

    /**
     * Requests both location permissions only when neither is granted; holding either one counts
     * as granted here, in line with hasLocationPermission, and the action recorded in gpsOrMap
     * runs at once.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.
                checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSION_REQUEST_CODE);
        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Creates a GetGPSAddress for this activity without keeping it, then after 1500 ms runs
     * checkLatLong on the main thread, where the Handler was created.
     */
    private void checkGpsAddress() {
        GetGPSAddress address = new GetGPSAddress(MainActivity.this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);

    }


    /**
     * With both coordinates set, the server check and the geocoding service start together; each
     * result arrives on its own and calls setSwitchToggle, so the address text and the
     * deliverability values can update in either order.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        if (Constants.lat != null && Constants.lng != null) {
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // The receiver is built with a null Handler, so onReceiveResult runs on whatever
            // thread sends the result; that is why the receiver switches to the UI thread before
            // touching views.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        } else if (!isDestroyed()) {
            // If either coordinate is still null, this posts the whole check again after another
            // 1500 ms and builds a new GetGPSAddress, until the screen is destroyed.
            checkGpsAddress();
        }

    }

    /**
     * Receives the geocoding service's result. Code 0 carries a LocationModel under "location",
     * joined into a comma-separated address without the line break onActivityResult uses; any
     * other code stores a fixed message. Both cases set the map-address flag and redraw through
     * setSwitchToggle.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            if (resultCode == 0) {
                Address mAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String temp = locationModel.getThrough_fair() + "," +
                                locationModel.getStreet() + "," +
                                locationModel.getCity() + "," +
                                locationModel.getState() + "," +
                                locationModel.getCountry();
                        Log.i("getStreet", temp);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

    /**
     * Blocks the menu when no delivery type is stored (setData's last branch stores ""), then when
     * the time label still holds the "Select" prompt from isRestOpen, then when offline; only
     * after all three does it open RestaurentCategoryMenu.
     */
    private void checkAndGoOldLoginFlow() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else if (txtTime.getText().toString().contains("Select") ||
                txtTime.getText().toString().trim().equals("Select Pre-order time")) {
            ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
        } else {
            if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
                startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                aBuilder.show();
            }
        }
    }

    /**
     * Checks internet first. Pickup needs only a confirmed time, which merchant id "547" skips.
     * Delivery needs an address text that is non-empty and contains neither
     * Constants.strCouldnotConnect nor "null" (string joining renders null parts that way), then a
     * deliverable address from the last validation, then the same time check. Any other stored
     * type, including "", matches neither branch and nothing happens.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                } else {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                }

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                if (txtShowAddress_.getText().toString().equals("") ||
                        txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) ||
                        txtShowAddress_.getText().toString().contains("null")) {
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                    Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                } else {
                    if (Constants.MERCHANT_ID_Major.equals("547")) {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    } else if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }
            }
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            aBuilder.show();
        }
    }
}
