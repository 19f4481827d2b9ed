/*
 * Runs the restaurant home screen, where the user chooses pickup or delivery, sets a delivery
 * address from GPS, a map picker or stored data, and picks an order-now or pre-order time before
 * opening the category menu. Nearly all screen state lives in PreferenceStorage keys and static
 * Constants fields. Actions write keys such as delivery type, map-address flag, full address and
 * deliverability, then call setSwitchToggle, which rereads them and redraws the switch and address
 * panel. The GPS flow ends in two parallel results: server validation of the coordinates, and a
 * geocoding service whose receiver stores the address text. Both results end in setSwitchToggle.
 * The menu button re-checks the stored state and the time text before leaving.
 */
package com.qualafen.activity;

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
import com.qualafen.R;
import com.qualafen.activity.GPSAddress.GetGPSAddress;
import com.qualafen.activity.getlocation.GeocodeAddressIntentService;
import com.qualafen.activity.getlocation.LocationModel;
import com.qualafen.activity.getlocation.MarkerActivity;
import com.qualafen.adapters.ShowPreOrderTimeAdapter;
import com.qualafen.pojo.Map.ValidateAddress;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.Dialogs;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.MainActivityView;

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
 * The activity is its own drawer item listener, view interface and click listener for the views
 * wired in loadViews. btnNow and btnPreOrder get no listener there; their handlers
 * btnNowSetCurrentTime and BtnSelectPreOrder have the public void (View) shape that a layout
 * onClick attribute requires.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    private TextView txtTime, txtRestStatus, txtShowAddress, txtDelTime, txtMinAmount, txtDist, txtSwitchOn, txtSwitchOff, txtIsOrderDeliverdToAddress, txt_cuisine;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    private Switch switchToggle;
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutDontShowAddress, layoutPickupLocation, layoutShowPreOrder,
            layoutShowMapIcons;
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Shared store through which the methods here mostly communicate: one step saves keys, and a
     * later setSwitchToggle or flow check reads them back.
     */
    PreferenceStorage preferenceStorage;

    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private Calendar calendar;
    /**
     * Label of the last tapped pre-order slot, in the form "day month | time". Being a field, it
     * outlives the dialog, so once any slot has been tapped, the confirm button's non-empty check
     * also passes on later openings.
     */
    private String selectedPreOrderTime = "";
    /**
     * Holds the last location delivered either by the map picker result or by the geocoding
     * receiver; each writer reads its fields at once to build the address text.
     */
    private LocationModel locationModel;
    private SliderLayout sliderLayout;
    /**
     * Remembers which location action the user started, "gps" or "map", so checkPermissions and
     * the permission result can resume it after the runtime prompt; stays empty until an icon or
     * the pickup row is tapped.
     */
    private String gpsOrMap = "";
    private boolean isPreOrderChecked = false;
    /**
     * Request code for the runtime location prompt; onRequestPermissionsResult switches on it.
     */
    private final static int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Kept as one final Handler so onDestroy can remove the pending GPS poll; a fresh Handler per
     * round could not be cancelled from there.
     */
    private final Handler gpsHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The three saves reset per-visit state on every creation: the map-address flag is
        // cleared, the delivery type is emptied so checkAndGoOldLoginFlow demands a selection, and
        // the delivery time defaults to now until a pre-order slot replaces it.
        preferenceStorage = new PreferenceStorage(this);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());

        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title comes from KEY_REST_NAME and is read once here, so a later change to
        // that key shows only after the activity is recreated.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog pops up once per creation when Constants.SHOW_OFFERS has entries; the
        // same array's length also decides whether the offers menu item is visible.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
        }

        // init runs only after the preference store exists, because every step it calls reads from
        // it.
        init();
    }


    private void init() {
        // loadViews must come first: isRestOpen and newLoginParametersUpdate write to buttons and
        // text views that it looks up.
        loadViews();
        loadSliderImages();
        isRestOpen();

        // The map icons and the automatic GPS lookup appear only when KEY_IS_NEW_LOGIN_AVAILABLE
        // is true; otherwise the icons row is gone and setSwitchToggle shows the older
        // restaurant-wide layout.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }

    }

    /**
     * Binds every widget and registers this activity as click listener for the three icons, two
     * buttons and two address rows. These are exactly the ids onClick switches on, so a new
     * clickable view needs both a listener here and a case there.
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
        // The cuisine label is built once from KEY_REST_TYPE with a fixed prefix.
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
        txtShowAddress = (TextView) findViewById(R.id.txtShowAddress);
        layoutShowPreOrder = (LinearLayout) findViewById(R.id.layoutShowPreOrder);
        layoutShowMapIcons = (LinearLayout) findViewById(R.id.layoutShowMapIcons);
        layoutPickupLocation = (LinearLayout) findViewById(R.id.layoutPickupLocation);
        layoutPickupLocation.setOnClickListener(this);
    }


    private void loadSliderImages() {
        sliderLayout = findViewById(R.id.sliderLayout);
        // Builds three slides from bundled drawables and starts auto-cycling after a short hold.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();

        // The keys only need to be distinct, since a repeated key would replace the earlier
        // drawable; each key is also stored as its slide's "extra" bundle value.
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);


        // HashMap iteration order is unspecified, so the slides need not appear in the order they
        // were put.
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());

            textSliderView.getBundle()
                    .putString("extra", name);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 5000 ms; auto-cycling is stopped at once and restarted by a plain
        // Handler 3000 ms later, holding the first slide while the screen settles.
        sliderLayout.setDuration(5000);
        sliderLayout.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }


    // Check Restaurant Order Status(isRestOpen, Pre-orderAvailbale)
    private void isRestOpen() {
        // The two stored flags give four cases. Example: order-now false and order-for-later true
        // disables Now at alpha 0.3 and enables Pre-Order. The status reads "Restaurant closed..."
        // and txtTime reads "Select Pre-order time", a placeholder the menu-button checks reject
        // until a slot is chosen.
        String temp;
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            //means : rest is closed + PreOrder - Closed
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // For the merchant id compared here, shorter status texts without pre-order hints
            // replace the default ones; the same comparison recurs across this class to switch
            // flows.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, (float) 0.3, false, (float) 0.3, temp,
                    "");

        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // means : rest is closed + PreOrder - Available
            temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }

            setButtonStatusForOrder(false, (float) 0.3, true, (float) 1,
                    temp, "Select Pre-order time");

        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // means : rest is open + PreOrder - Available
            temp = "";
            // Open with pre-order: the status line is empty and txtTime shows the current time,
            // the same value btnNowSetCurrentTime stores.
            setButtonStatusForOrder(true, (float) 1, true, (float) 1,
                    temp, ConstantMethods.getCurrentTime());

        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // means : rest is open + PreOrder -  NOT available
            temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }

            setButtonStatusForOrder(true, (float) 1, false, (float) 0.3,
                    temp, ConstantMethods.getCurrentTime());
        }
    }

    //Update the parameters for the new login
    private void newLoginParametersUpdate() {
        // For that merchant the pre-order row is hidden and txtTime emptied, so the "Select" check
        // in the menu flows never blocks it.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // The lookup starts if either coordinate is already set; checkLatLong still needs both
        // before it validates anything.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return from the map picker, address book or login
        // screens, so values they stored are redrawn here. checkButtonsAsperAvailability runs
        // second and re-derives the order buttons' enabled state and alpha from the same flags.
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        checkButtonsAsperAvailability();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback on gpsHandler, stopping the GPS poll so
        // checkLatLong never runs after destruction.
        gpsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //****IMPORTANT method all the data will come here for selected address and RedioButtons Status
    private void setSwitchToggle() {


        // Three sources are tried in order: a chosen map or GPS address wins, then a stored
        // delivery type, then a fallback. Example: flag false and type PICKUP give a checked
        // switch, the restaurant address, "--" for minimum and distance, and deliverable true.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // means : map address is selected
            setData(false, Constants.DELIVERY,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        } else if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) && !preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true, false,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), "--", "--", true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);


                txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                boolean layShow, layDontShow, canBeDelToAdd;
                String tempAddress, deliveryTime, minOrder, minDist;
                // Delivery under the new login shows the map address with the server's minimum and
                // distance. Under the old login it shows the fixed text "old login" with
                // restaurant-wide values, and deliverability is forced true because no address was
                // validated.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    layShow = true;
                    layDontShow = false;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    deliveryTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                    minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                    canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    layShow = false;
                    layDontShow = true;
                    tempAddress = "old login";
                    deliveryTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    canBeDelToAdd = true;
                }

                setData(false, Constants.DELIVERY, tempAddress, layShow, layDontShow, deliveryTime, minOrder, minDist, canBeDelToAdd);
            }
        } else {

            // Fallback when no type is stored: setData saves the type as "", so the old-login flow
            // keeps asking for a selection; minimum and distance come from the restaurant-wide
            // keys.
            boolean layShow, layDontShow, canBeDelToAdd;
            String tempAddress;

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

            setData(false, "", tempAddress,
                    layShow, layDontShow,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                    canBeDelToAdd);
        }

        // The listener is attached after the redraw, so on the first call setData's setChecked
        // fires nothing. Later calls keep the previous listener live while redrawing, so a setData
        // that flips the switch, such as a map address arriving while on pickup, runs this
        // handler. That handler saves the matching type, clears the map flag and re-enters
        // setSwitchToggle. Each call replaces the listener rather than adding one.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Checked means pickup: the type becomes PICKUP and the map flag is cleared,
                    // so the re-entered redraw takes the PICKUP branch. setChecked with the
                    // current value fires no listener, so this does not loop.
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));

                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,
                            Constants.PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isChecked");
                    setSwitchToggle();
                } else {
                    // Unchecked means delivery: the type becomes DELIVERY and the map flag is
                    // cleared, so the redraw takes the stored-delivery branch and shows the saved
                    // full address.
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));

                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));

                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,
                            Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isUnChecked");
                    setSwitchToggle();
                }
            }
        });

    } // end SetSwitchToggle


    //starting point for GPS Location to get Lat and Long
    private void getGPSLocation(double current_latitude, double current_longitude) {

        // Does nothing when offline. Geocoder.getFromLocation blocks, so the lookup runs on
        // whatever thread calls this.
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {

            Address locationAddress = getAddress(current_latitude, current_longitude);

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

                // The map flag is set in both outcomes, so setSwitchToggle takes the map branch
                // and shows either the composed address or the failure text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);

            } else {
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }

            // Validation runs even after a geocoding failure, because it needs only the
            // coordinates, not the address text.
            validateNewLoginAddress(current_latitude, current_longitude);
        }
    }


    //To get address from lat and long
    public Address getAddress(double latitude, double longitude) {
        // Asks the platform geocoder for at most one match in the default locale and returns it;
        // an IOException leaves the result null, which getGPSLocation treats as failure.
        Geocoder geocoder = new Geocoder(MainActivity.this, Locale.getDefault());
        Address address = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return address;
    }

    // method to validate New Login Address
    private void validateNewLoginAddress(double latitude, double longitude) {
        // Coordinates are joined as "lat,lng" with default double formatting, for example 40.7128
        // and -74.006 give "40.7128,-74.006". The client token and the selected merchant id come
        // from preferences.
        Call<ValidateAddress> validateAddressCall = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude + "," + longitude);

        validateAddressCall.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // Code "1" marks the address deliverable. Any other code still stores the returned
                // minimum and distance but marks it undeliverable. Both save type DELIVERY, which
                // the redraw uses when the map flag is off.
                if (response.isSuccessful()) {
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
                    // An HTTP error or network failure only clears deliverability; any minimum and
                    // distance saved by an earlier validation stay. Retrofit on Android delivers
                    // these callbacks on the main thread, so setSwitchToggle may touch views
                    // directly.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                    setSwitchToggle();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                setSwitchToggle();
            }
        });
    }

    //start lacation picker for new login
    private void goToMapForLocationPickup() {

        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            // Constants.shouldValidate is set before MarkerActivity starts with request code 1.
            // Its address comes back through onActivityResult, matched on result code
            // Constants.locationReqCode.
            Constants.shouldValidate = true;
            Intent intent = new Intent(MainActivity.this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry simply re-runs this method, which shows the dialog again if
                            // the device is still offline.
                            goToMapForLocationPickup();
                        }
                    });
            aBuilder.show();
        }
    }


    // set button with delivery time and its visibility
    private void setButtonStatusForOrder(boolean btnEnbaleStatus1, float btnAlignVal1,
                                         boolean btnEnbaleStatus2, float btnAlignVal2, String txtValue,
                                         String time) {

        // The float arguments are alphas that dim a disabled button. The time text lands in
        // txtTime, the very text the menu-button checks inspect for "Select".
        btnNow.setEnabled(btnEnbaleStatus1);
        btnNow.setAlpha(btnAlignVal1);
        btnPreOrder.setEnabled(btnEnbaleStatus2);
        btnPreOrder.setAlpha(btnAlignVal2);
        txtTime.setText(time);
        txtRestStatus.setText(txtValue);
    }

    //to set the incoming value
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt, boolean layoutShowAdd,
                         boolean layoutDontShowAdd, String delTime,
                         String minOrder, String minDist, boolean canBeDelToAdd) {
        // Persists the delivery type on every redraw, so this is where the type the menu flows
        // check gets committed. setChecked may fire the switch listener left by an earlier
        // setSwitchToggle call if the state flips.
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);

        // An empty address is replaced by Constants.gpsErrorMsg before display.
        if (addressTxt.equals(""))
            addressTxt = Constants.gpsErrorMsg;

        txtShowAddress.setText(addressTxt);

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

        // Placeholder distances are shown as they are; otherwise " KM" is appended: "3.2" gives
        // "Distance \n 3.2 KM", "--" gives "Distance \n --".
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }

        // Turns the "--" placeholder into an empty string before it is saved as the order minimum,
        // so pickup, which always passes "--", stores "".
        if (minOrder.equals("")) {
            minOrder = "";
        } else if (minOrder.equals("--")) {
            minOrder = "";
        }

        if (canBeDelToAdd) {
            // INVISIBLE keeps the warning row's space, so the layout does not shift when
            // deliverability changes.
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }

        // IMPORTANT: delivery min order value is saved here
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);

        Log.i("setData", "setToggleStatus = " + setToggleStatus + " \n " +
                "setDelType = " + setDelType + " \n " +
                "addressTxt = " + addressTxt + " \n " +
                "layoutShowAdd = " + layoutShowAdd + " \n " +
                "layoutDontShowAdd = " + layoutDontShowAdd + " \n " +
                "delTime = " + delTime + " \n " +
                "minOrder = " + minOrder + " \n " +
                "minDist = " + minDist + " \n " +
                "canBeDelToAdd = " + canBeDelToAdd);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch keys on the result code, not the request code. The returned LocationModel
        // becomes text with a line break after the street, for example "Main Rd,5th
        // Cross,\nSpringfield,State,Country".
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

        // A Place Picker result is only read and logged; nothing is stored from it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            String address = String.format("Place : %s", place.getAddress());
            Log.i("address", address);
        }


        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isDenied becomes true if any permission was refused. On API 23 and above, showRationale
        // holds the answer for the last refused one; below that it stays false, so any refusal
        // there leads to the settings dialog.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                boolean showRationale = false;
                boolean isDenied = false;
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isDenied = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale || !Manifest.permission.WRITE_CONTACTS.equals(permission)) {

                            }
                        }

                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //user has granted
                    }
                }
                // send the user to the app settings only when a permission was denied without rationale
                if (isDenied && !showRationale) {
                    dialogForLocationPermission();
                }

                // The GPS path is retried whatever the outcome; checkLatLong only keeps polling if
                // a location permission is held. The "map" choice is not resumed here, so the user
                // taps again.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                }
                break;
            }
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }


    private void dialogForLocationPermission() {
        // The positive button opens this app's system details page, addressed by a "package:" URI
        // built from the package name, where location can be granted by hand.
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
        aBuilder.setMessage("App requires location permission for map")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);
                    }
                })
        ;
        aBuilder.show();
    }


    /**
     * Returns true only when Play services report SUCCESS. A user-recoverable error shows the
     * services' own dialog; any other code toasts and finishes the activity. Both failure paths
     * return false.
     */
    private boolean checkPlayServices() {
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
            return false;
        }
        return true;
    }


    /**
     * The multiple-templates button shows only under KEY_IS_MULTIPLE_TEMPLATE.
     */
    private void checkButtonsAsperAvailability() {

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }

        // Same four flag cases as isRestOpen, but dimmed at 0.4 and without touching the status or
        // time texts. Because it runs on every resume, its alphas override the 0.3 set during
        // onCreate.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Both Available
            setUpButtonStatus(true, 1, true, 1);

        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Both not Available
            setUpButtonStatus(false, (float) 0.4, false, (float) 0.4);

        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // ORDER_NOW Available
            setUpButtonStatus(true, 1, false, (float) 0.4);

        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // ORDER_FOR_LATER Available
            setUpButtonStatus(false, (float) 0.4, true, 1);

        }
    }

    private void setUpButtonStatus(boolean isOrederNow, float value1,
                                   boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    private void ShouldAppExit() {
        // For that merchant, BrandSelection opens whichever way the multiple-template flag is set.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(this, BrandSelection.class));
            } else {
                startActivity(new Intent(this, BrandSelection.class));
            }
        } else {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                // Multi-template restaurants go back to FindRestaurant with an empty "image_click"
                // extra.
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", ""));
            } else {
                // Otherwise the app leaves for the home screen. System.exit(0) ends the process,
                // so static Constants values start fresh on the next launch.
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
        // Exactly one of log-in and log-out is visible, chosen by the logged-in key when the menu
        // is built; the offers item is hidden when the offers array is empty.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }

        if (Constants.SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.actionLogIn) {
            startActivity(new Intent(this, LoginRegister.class));
            return true;
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("Do yo want to log out?")
                    .setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout clears stored preferences, restores Constants.MERCHANT_ID
                            // from the major merchant id, deletes local table data, then opens
                            // Splash; this code does not finish the activity itself.
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
            return true;

        } else if (id == R.id.actionOffer) {
            // Shows the offers dialog when the array has entries, otherwise a toast.
            if (Constants.SHOW_OFFERS.length != 0 && Constants.SHOW_OFFERS != null) {
                Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
            } else {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Order history needs only the logged-in flag. The address book also needs a non-empty
        // client token; anything less opens LoginRegister. The drawer closes for every item.
        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(this, OrderHistory.class));
            } else {
                startActivity(new Intent(this, LoginRegister.class));
            }
        } else if (id == R.id.nav_addressBook) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(this, AddressBook.class));
            } else {
                startActivity(new Intent(this, LoginRegister.class));
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;
            case R.id.btnGoForMenu:
                // Both branches copy the stored full address into Constants.mapAddress before any
                // check; only the follow-up flow differs by login type.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                } else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }

                break;

            case R.id.imgIcon:
                // The GPS path needs checkGpsSettings to pass, meaning online with the GPS
                // provider on. gpsOrMap is set before checkPermissions so the permission callback
                // knows which flow to resume.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.imgIcon_2:
                // The map picker opens at once unless ConstantMethods.checkSDKVersion returns
                // true, in which case a location permission must be held first, otherwise the
                // prompt is shown.
                gpsOrMap = "map";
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
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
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
                // Same gate as the drawer's address book entry: logged in and a non-empty client
                // token, otherwise LoginRegister.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(this, AddressBook.class));
                } else {
                    startActivity(new Intent(this, LoginRegister.class));
                }
                break;
            case R.id.layoutGotoAddressbook:
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(this, AddressBook.class));
                } else {
                    startActivity(new Intent(this, LoginRegister.class));
                }
                break;
        }
    }


    public void btnNowSetCurrentTime(View view) {
        // Stores the current time in both preferences and Constants.hhMM and replaces any
        // pre-order slot or placeholder in txtTime, so the menu flows' "Select" check passes.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // With no timings, pre-order is switched off and KEY_ORDER_FOR_LATER saved false, so the
        // next onResume also keeps the button disabled.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha((float) 0.4);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(MainActivity.this, "No pre-order time available now");
        } else {
            final Dialog dialogSelectPreOrderTime = new Dialog(this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
            // The dialog is a full-width, content-height sheet at the bottom; the decor's
            // transparent background lets the layout's own background show.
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
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(linearLayoutManager);
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    // Example: tapped on the 7th of March with slot "18:30", this gives "7 Mar |
                    // 18:30"; the "MMM" month uses the default locale. Clearing every other item
                    // keeps a single selection, and notifyDataSetChanged redraws the list.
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
                    // The non-empty check only shows that a slot was tapped at some point. The
                    // saved value is rebuilt from the item whose checked flag is set, and the
                    // dialog closes on that match.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {

                            if (Constants.listRestTimings.get(i).isChecked()) {

                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + Constants.listRestTimings.get(i).getTime();

                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,
                                        selectedPreOrderTime);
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

            // The adapter is attached after both button listeners are in place, and the dialog is
            // shown last.
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }

    }

    // method to check GPS Settings is ON
    private boolean checkGpsSettings() {
        boolean isGPSEnable = false;
        // Offline returns false with a toast and no dialog. With GPS off, the dialog offers
        // location settings but the method still returns false, so the user must tap the icon
        // again after enabling.
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            LocationManager lm = (LocationManager) MainActivity.this.getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isGPSEnable = true;

            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        });
                aBuilder.show();
            }
        } else {
            isGPSEnable = false;
            Toast.makeText(MainActivity.this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }

        return isGPSEnable;
    }

    //check Permission and call
    private void checkPermissions() {

        // The prompt appears only when neither fine nor coarse location is granted; either one
        // lets the chosen flow continue. Both are asked in one prompt answered under
        // MY_PERMISSION_REQUEST_CODE.
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSION_REQUEST_CODE);
        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }
    }


    /**
     * Reads Constants.lat and Constants.lng 1500 ms after creating GetGPSAddress. checkLatLong
     * calls back here while either value is still null and a location permission is held, so this
     * polls every 1.5 s until both are set or the activity is destroyed.
     */
    private void checkGpsAddress() {
        // A new GetGPSAddress is constructed on every poll round and its reference is not kept.
        new GetGPSAddress(MainActivity.this);
        gpsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);
    }

    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // With both coordinates set, two actions run side by side: server validation and the
        // geocoding service. Both end in setSwitchToggle, and each redraw reads whatever has been
        // stored so far. Neither coordinate set and no permission held stops polling silently.
        if (Constants.lat != null && Constants.lng != null) {
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // A null handler makes onReceiveResult run on the sending thread, which is why the
            // receiver posts its work with runOnUiThread. The extra keys are those the service
            // reads.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(MainActivity.this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);

        } else if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkGpsAddress();
        }
    }

    /**
     * Receives the geocoding service's answer and turns it into the stored map address before
     * redrawing.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }


        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            // Result code 0 carries a LocationModel under "location", joined with commas into the
            // address. Any other code stores a fixed failure text; the service's RESULT_DATA_KEY
            // message is only logged. Both set the map flag so the map branch redraws.
            if (resultCode == 0) {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String locationText = locationModel.getThrough_fair() + "," +
                                locationModel.getStreet() + "," +
                                locationModel.getCity() + "," +
                                locationModel.getState() + "," +
                                locationModel.getCountry();
                        Log.i("getStreet", locationText);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();

                    }

                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String locationText = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");

                        Log.i("getStreet__", locationText);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            }
        }

    }


    private void checkAndGoNewLoginFlow() {

        // Offline shows a dialog. Pickup goes straight to the menu for the compared merchant,
        // otherwise only when txtTime has no "Select" placeholder. Delivery needs a usable address
        // and a deliverable flag first. Any other stored type, including empty, does nothing.
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    if (txtTime.getText().toString().contains("Select") ||
                            txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The "null" test catches addresses composed from missing model fields, since
                // string concatenation writes null as "null".
                if (txtShowAddress.getText().toString().equals("") ||
                        txtShowAddress.getText().toString().contains(Constants.strCouldnotConnect) ||
                        txtShowAddress.getText().toString().contains("null")) {
                    Toast.makeText(MainActivity.this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else {

                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(MainActivity.this, "We do not deliver here. Please change the address.",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        } else {
                            if (txtTime.getText().toString().contains("Select") ||
                                    txtTime.getText().toString().trim().equals("Select Pre-order time")) {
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
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();
        }
    }

    private void checkAndGoOldLoginFlow() {

        // Checks run in this order: a delivery type must be stored, the pre-order placeholder must
        // be gone, and only then is internet checked.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(MainActivity.this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {
            if (txtTime.getText().toString().contains("Select") ||
                    txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
            } else {
                if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                    aBuilder.setMessage("No Internet connection!!")
                            .setCancelable(false)
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    aBuilder.show();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library inject its fonts into views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
