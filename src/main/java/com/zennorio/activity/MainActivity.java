/*
 * Runs the restaurant home screen: it reads restaurant and order settings from PreferenceStorage,
 * decides whether ordering now or pre-ordering is possible, and lets the user switch between
 * pickup and delivery before moving on to the menu. PreferenceStorage keys and static Constants
 * fields are the shared state. Most handlers write preference keys first and then call
 * setSwitchToggle, which reads them back and pushes them into the views through setData. A
 * delivery address arrives either as a map screen result in onActivityResult, or from a polled
 * device location that is checked by a server call and reverse geocoded by a background service
 * reporting to AddressResultReceiver. The menu button runs checkAndGoNewLoginFlow or
 * checkAndGoOldLoginFlow, which block navigation until an address, deliverability and a time are
 * present.
 */
package com.zennorio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.zennorio.R;
import com.zennorio.activity.GPSAddress.GetGPSAddress;
import com.zennorio.activity.getlocation.GeocodeAddressIntentService;
import com.zennorio.activity.getlocation.LocationModel;
import com.zennorio.activity.getlocation.MarkerActivity;
import com.zennorio.adapters.ShowPreOrderTimeAdapter;
import com.zennorio.pojo.Map.ValidateAddress;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.Dialogs;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.MainActivityView;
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
 * Acts as the activity, the drawer item listener and the click listener for its own views at once;
 * every view field is bound in loadViews, so no method that touches them may run before init has
 * run.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        MainActivityView, View.OnClickListener {

    /**
     * Three location shortcuts: the first starts a device GPS lookup, the second opens the map
     * picker, and the third opens the address book, or the login screen when signed out.
     */
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    /**
     * txtTime doubles as state: checkAndGoNewLoginFlow and checkAndGoOldLoginFlow read its text to
     * decide whether a pre-order time still has to be chosen.
     */
    private TextView txtDelTime, txtMinAmount, txtDist, txtTime, txtRestStatus, txtSwitchOn, txtSwitchOff, txtIsOrderDeliverdToAddress, txtShowAddress_;
    private TextView txt_cuisine;
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutShowPreOrder, layoutDontShowAddress, layoutShowMapIcons,
            layoutPickupLocation;
    private Switch switchToggle;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    /**
     * Refreshed with Calendar.getInstance() on every slot click and on confirm, so the day and
     * month in a pre-order label are taken from the moment of the tap.
     */
    private Calendar calendar;
    /**
     * Empty until a slot is clicked in the pre-order dialog; it is a field, so it keeps its value
     * between dialog openings and a later opening can be confirmed without a new click.
     */
    private String selectedPreOrderTime = "";
    /**
     * Held in a field because the item-click callback is created before the adapter exists and
     * reaches the adapter through this field to call notifyDataSetChanged.
     */
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private boolean isPreOrderChecked = false;
    /**
     * Written by onActivityResult and by AddressResultReceiver, then read straight away to build
     * the comma-joined address string that is stored as the map address.
     */
    private LocationModel locationModel;
    /**
     * Passed to requestPermissions in checkPermissions and matched again in
     * onRequestPermissionsResult to recognise the answer to that request.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Remembers which location action started a permission check: "gps" for imgIcon, "map" for
     * imgIcon_2 and the pickup layout; checkPermissions and onRequestPermissionsResult branch on
     * it.
     */
    private String gpsOrMap = "";
    PreferenceStorage preferenceStorage;

    private SliderLayout sliderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // These three writes reset the selection on every creation: no map address, no delivery
        // type, and the delivery time set to now, so the first setSwitchToggle pass falls into its
        // last branch unless something writes a type first.
        preferenceStorage = new PreferenceStorage(this);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());

        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title is the stored restaurant name; with nothing stored the title shows
        // whatever PreferenceStorage returns for a missing key.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is registered as drawer listener so it can animate the hamburger icon;
        // syncState then makes the icon match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens on every creation when Constants.SHOW_OFFERS has at least one
        // entry; onCreateOptionsMenu hides the offer menu item on the matching zero-length test.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }

        init();

    }

    /**
     * Order matters: loadViews binds the fields that isRestOpen and newLoginParametersUpdate write
     * to, so it has to run first.
     */
    private void init() {
        loadViews();
        loadSliderImages();
        isRestOpen();
        // The map shortcut row and the GPS lookup appear only in the new login mode; with the flag
        // false the row is gone and the screen keeps the restaurant-wide delivery figures.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    private void loadViews() {
        switchToggle = (Switch) findViewById(R.id.switchToggle);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(this);
        imgIcon_2 = (ImageView) findViewById(R.id.imgIcon_2);
        imgIcon_2.setOnClickListener(this);
        imgIcon_3 = (ImageView) findViewById(R.id.imgIcon_3);
        imgIcon_3.setOnClickListener(this);

        txt_cuisine = (TextView) findViewById(R.id.txt_cuisine);
        // The label is "Cuisine : " followed by the stored restaurant type, e.g. a stored type of
        // Thai gives "Cuisine : Thai".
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
        // btnNow and btnPreOrder are not registered with this listener, so onClick has no case for
        // them.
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
     * Builds three image slides from a map of key to drawable; no description is set, and each key
     * is only kept in the slide's bundle under "extra".
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);

        // HashMap iteration order decides the order of the slides, not the order of the put calls
        // above.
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
        // Each slide stays 5000 ms once auto-cycling runs.
        sliderLayout.setDuration(5000);

        // Cycling is stopped and restarted 3000 ms later, so the first slide stays for that delay
        // before the 5000 ms cycle begins.
        sliderLayout.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }

    /**
     * Maps the two stored availability flags to button states and the status line, with one branch
     * for each of the four combinations. Example: order-now false and order-for-later true
     * disables btnNow at alpha 0.3, enables btnPreOrder at 1.0 and writes "Select Pre-order time"
     * into txtTime, which then blocks the menu until a slot is confirmed.
     */
    private void isRestOpen() {
        String temp;
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Both are false
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // For merchant id "547" the status text keeps only the closed notice and drops the
            // pre-order hint.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, 0.3f, temp, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // order now is false and order for later is true
            temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, true, 1.0f, temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // order now is true and order for later is true
            temp = "";
            // With both flags true the time line starts at the current time, so the user can go on
            // to the menu without choosing a slot.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // order now is true and order for later is false
            temp = "Pre-Order is not available at this moment";
            // For merchant id "547" no status text is shown when only ordering now is possible.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            setButtonStatusForOrder(true, 1.0f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * For merchant id "547" the pre-order row is hidden and the time text emptied, which replaces
     * any prompt isRestOpen wrote a moment earlier.
     */
    private void newLoginParametersUpdate() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // Uses ||, so one known coordinate is enough to start; checkGpsAddress then keeps polling
        // until both are set.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after every return from another screen, and after
        // onActivityResult, so the panel and buttons are rebuilt from preferences each time the
        // screen shows.
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        // Its alpha of 0.4 for disabled buttons replaces the 0.3 that isRestOpen set during
        // onCreate, since onResume always runs after it.
        checkButtonsAsperAvailability();
    }

    /**
     * Rebuilds the delivery/pickup panel from stored preferences and is the shared refresh point
     * for the switch, the validation callback, the map result and the geocode receiver. A selected
     * map address wins; otherwise the stored delivery type picks pickup or delivery; with no type
     * stored the panel shows restaurant defaults and leaves the type empty.
     */
    private void setSwitchToggle() {
        // Map address branch: always delivery with the switch unchecked, and the minimum, distance
        // and deliverable flag are the values validateNewLoginAddress stored for that address.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            setData(false,
                    Constants.DELIVERY,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true,
                    false,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        } else if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) &&
                (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(""))) {
            // Pickup shows the restaurant's own address and "--" for minimum and distance; setData
            // then prints the distance without " KM", stores an empty minimum, and hides the
            // not-deliverable notice.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                setData(true,
                        Constants.PICKUP,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true,
                        false,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        "--",
                        "--",
                        true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The switch and delivery type are set here and again inside setData with the same
                // values.
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                boolean showAddressLayout, dontShowAddressLayout;
                String tempAddress, deliveryTime, minOrder, distance;
                boolean canBeDelivered;
                // New login uses the per-address figures from validation; old login hides the
                // address row, so the "old login" text is set but not visible, and uses the
                // restaurant-wide minimum and distance with delivery always allowed.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    showAddressLayout = true;
                    dontShowAddressLayout = false;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    deliveryTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                    distance = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                    canBeDelivered = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    showAddressLayout = false;
                    dontShowAddressLayout = true;
                    tempAddress = "old login";
                    deliveryTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    distance = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    canBeDelivered = true;
                }
                setData(false,
                        Constants.DELIVERY,
                        tempAddress,
                        showAddressLayout,
                        dontShowAddressLayout,
                        deliveryTime,
                        minOrder,
                        distance,
                        canBeDelivered);
            }
        } else {
            // No type chosen yet: setData stores an empty type, which checkAndGoOldLoginFlow
            // treats as "select address first", while the address row follows the login mode.
            boolean showAddressLayout, dontShowAddressLayout;
            boolean canBeDelivered;
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                showAddressLayout = true;
                dontShowAddressLayout = false;
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                canBeDelivered = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
            } else {
                showAddressLayout = false;
                dontShowAddressLayout = true;
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                canBeDelivered = true;
            }
            setData(false,
                    "",
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    showAddressLayout,
                    dontShowAddressLayout,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                    canBeDelivered);
        }
        // The listener is attached at the end of each pass and replaces the one before; on the
        // first pass setData's setChecked runs with no listener, while on later passes a state
        // change made by setData reaches the listener from the previous pass.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means pickup: the type is stored and the map flag cleared, so the re-run
                // of setSwitchToggle skips the map branch and lands in the pickup branch.
                if (isChecked) {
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

    private void getGPSLocation(double latitude, double longitude) {
        if (ConstantMethods.isInternetAvailable(this)) {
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
                        currentLocation = currentLocation + ", " + city;
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation = currentLocation + " - " + postalCode;
                    } else {
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation = currentLocation + ", " + postalCode;
                    }

                    if (!TextUtils.isEmpty(state))
                        currentLocation = currentLocation + ", " + state;

                    if (!TextUtils.isEmpty(country))
                        currentLocation = currentLocation + ", " + country;
                }
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }

            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Asks the platform Geocoder for at most one address at the given point, in the default
     * locale, and returns the first one; an IOException from the lookup is printed and null is
     * returned.
     */
    public Address getAddress(double latitude, double longitude) {
        Address address = null;
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    // validate New login address
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(
                Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude + "," + longitude);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" marks the address deliverable; any other code still stores the
                    // returned minimum and distance but sets the flag false, which makes setData
                    // show "Sorry, we do not deliver here" and checkAndGoNewLoginFlow refuse to
                    // continue.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        // Delivery type is set to delivery on both outcomes, so a validated
                        // address switches the panel to delivery even after pickup was chosen.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    // The refresh comes after all writes so the panel reads the new minimum,
                    // distance and flag together.
                    setSwitchToggle();
                } else {
                    // A non-2xx reply only clears the deliverable flag; unlike onFailure it does
                    // not refresh the panel, so the screen reflects it on the next setSwitchToggle
                    // call.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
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

    /**
     * Has the value 1, the same number goToMapForLocationPickup uses as request code for
     * MarkerActivity.
     */
    private static final int PLACE_PICKER_REQUEST = 1;

    /**
     * Sets Constants.shouldValidate before opening MarkerActivity, whose result comes back in
     * onActivityResult. Offline, a non-cancelable dialog offers Retry, which dismisses and
     * re-enters this method, showing the same dialog again while the network is still down.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            Constants.shouldValidate = true;
            Intent intent = new Intent(MainActivity.this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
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
     * Called from each branch of isRestOpen: sets the enabled state and alpha of both order
     * buttons and the time and status texts in one step.
     */
    private void setButtonStatusForOrder(boolean nowStatus, float nowOpc,
                                         boolean preOrderStatus, float preOrderOpc,
                                         String statusText, String orderDefaultTime) {
        btnNow.setEnabled(nowStatus);
        btnNow.setAlpha(nowOpc);

        btnPreOrder.setEnabled(preOrderStatus);
        btnPreOrder.setAlpha(preOrderOpc);

        txtTime.setText(orderDefaultTime);
        txtRestStatus.setText(statusText);
    }

    /**
     * Writes the whole panel: the switch, the stored delivery type, address, delivery time,
     * minimum, distance and the not-deliverable notice, and stores the minimum for later screens.
     * setSwitchToggle is the caller that picks which preference values go in.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt,
                         boolean layoutShowAdd, boolean layoutDontShowAdd, String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        // An empty address shows Constants.gpsErrorMsg instead, so the row is never blank.
        if (addressTxt.equals(""))
            addressTxt = Constants.gpsErrorMsg;
        txtShowAddress_.setText(addressTxt);
        if (layoutShowAdd)
            layoutShowAddress.setVisibility(View.VISIBLE);
        else
            layoutShowAddress.setVisibility(View.GONE);
        if (layoutDontShowAdd)
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        else
            layoutDontShowAddress.setVisibility(View.GONE);
        txtDelTime.setText("Delivery Time \n " + delTime);
        txtMinAmount.setText("Minimum Amount  \n " + minOrder);
        // Example: "2.5" shows "Distance \n 2.5 KM"; the pickup placeholder "--" shows "Distance
        // \n --" with no unit.
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }
        // The "--" placeholder has already been shown on screen but is stored as an empty minimum
        // under KEY_REST_ORDER_MIN_AMOUNT.
        if (minOrder.equals("") || minOrder.equals("--"))
            minOrder = "";
        // INVISIBLE keeps the notice's space in the layout so the rows below do not shift when
        // deliverability changes.
        if (canBeDelToAdd) {
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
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
        // The map result is picked by its result code matching Constants.locationReqCode, not by
        // request code; it stores the address with a line break after the street, sets the map
        // flag and refreshes.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n" + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }
        // The place-picker branch only builds and logs the chosen place's address; nothing is
        // stored.
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);

                String address = String.format("Place : %s", place.getAddress());
                Log.i("address", address);
            }
        }
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only MY_PERMISSION_REQUEST_CODE leads to further work in this method.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE:
                // Starts true and is overwritten for each denied permission on API 23 and above,
                // so it ends as the rationale answer of the last denied one; false there means the
                // system will not ask again.
                boolean showRationale = true;
                for (int i = 0; i < permissions.length; i++) {
                    String perm = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(perm);

                        if (!showRationale) {
                            if (Manifest.permission.WRITE_CONTACTS.equals(perm)) {

                            }
                        }

                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    }
                }
                // With the system no longer asking, the user is sent to a dialog that points at
                // the app settings page.
                if (!showRationale) {
                    dialogForLocationPermission();
                }
                // Runs after every answer to this request when the GPS path started it, whether or
                // not permission was granted; the "map" path is not resumed here and needs another
                // tap.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                }
                break;
            case 123:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }

                break;
        }
    }

    /**
     * Grant Permission opens this app's details page in system settings with
     * Constants.REQUEST_PERMISSION_SETTING as request code; onActivityResult takes no action for
     * that code, so the user has to tap the location icon again after returning.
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
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",
                                getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);
                    }
                });
        aBuilder.show();
    }

    private boolean checkPlayServices() {
        boolean b = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            b = false;
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        return b;
    }


    /**
     * Uses the same four flag combinations as isRestOpen but touches only the buttons, with alpha
     * 0.4 for disabled ones; it also shows the multiple-template button only when that preference
     * is set.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, true, 1.0f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, false, 0.4f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, true, 1.0f);
        }
    }

    /**
     * Shared by all four branches of checkButtonsAsperAvailability; the texts are left as
     * isRestOpen or a later tap set them.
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
        // Back first closes an open drawer and stops there.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Clearing the delivery type and map flag before ShouldAppExit means the next visit
            // starts without a chosen address.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    /**
     * For merchant id "547" both template branches open BrandSelection. Otherwise a
     * multiple-template setup opens FindRestaurant with an empty "image_click" extra, and a
     * single-template setup clears the task stack with finishAffinity, sends the user to the home
     * screen and ends the process with System.exit(0).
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
                // below activity will show the multiple template
                startActivity(new Intent(MainActivity.this, FindRestaurant.class).putExtra("image_click", ""));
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
        // The log in and log out items are exclusive, chosen by the stored login state each time
        // the menu is built.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            // if logedin
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            // if not loged in
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }

        // The offer item is hidden when there are no offers; it stays visible otherwise.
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
        boolean isReturn = true;
        int id = item.getItemId();
        // Log in opens LoginRegister directly; log out asks for confirmation first.
        if (id == R.id.actionLogIn) {
            startActivity(new Intent(MainActivity.this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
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
                            // Log out clears the stored session, resets Constants.MERCHANT_ID to
                            // the major merchant id, deletes local table data and opens Splash;
                            // this activity is not finished here.
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(this, "Currently No offers available");
            } else {
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            }
        } else {
            // Any other item, including Home/Up, is passed to the superclass and its answer
            // returned.
            isReturn = super.onOptionsItemSelected(item);
        }
        return isReturn;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Order history needs only the login flag, while the address book also needs a non-empty
        // client token; both fall back to LoginRegister.
        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(MainActivity.this, OrderHistory.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        } else if (id == R.id.nav_addressBook) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                    (!preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals(""))) {
                startActivity(new Intent(MainActivity.this, AddressBook.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        }

        // The drawer is closed and true returned for every item, including ones with no action.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Chooses the current time for ordering now: it is stored as the selected delivery time, shown
     * in txtTime and copied to Constants.hhMM, overwriting any earlier pre-order label.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {

        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // With no slots in Constants.listRestTimings, pre-order is turned off both on screen and
        // in preferences, so later isRestOpen and checkButtonsAsperAvailability calls keep it
        // disabled too.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(this, "No pre-order time available now");
        } else {
            // Otherwise a dialog lists the slots; the dialog reference is final so the confirm and
            // cancel handlers can dismiss it.
            final Dialog dialogSelectPreOrderTime = new Dialog(this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);

            // Window attributes are copied and then overridden so the dialog spans the full width,
            // wraps its height, sits at the bottom and uses DialogAnimation; the transparent
            // ColorDrawable lets the layout's own background show through.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));
            RecyclerView recyclerView = (RecyclerView)
                    dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            // setHasFixedSize is allowed because the list's size does not change while the dialog
            // is open.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter shows the shared Constants.listRestTimings list directly, so checked
            // flags set here are seen by every later opening of the dialog.
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    // The label is built from day of month, abbreviated month, " | " and the slot
                    // name; on day 5 with slot "19:30" it reads "5 " plus the month abbreviation
                    // plus " | 19:30".
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " + (new SimpleDateFormat("MMM").format(calendar.getTime())) + " | " + name;
                    // Keeps single selection on the shared list: only the clicked position is
                    // checked and all others are unchecked, then the adapter redraws.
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
                    // Needs a label from some earlier click; otherwise a toast asks the user to
                    // pick a time.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            // The saved label is rebuilt from the checked slot's getTime rather
                            // than from the clicked name, so it always matches the slot that is
                            // marked checked.
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " + (new SimpleDateFormat("MMM").format(calendar.getTime())) + " | " + Constants.listRestTimings.get(i).getTime();
                                // The label becomes the selected delivery time, the txtTime text
                                // (removing any "Select" prompt the flow checks look for) and
                                // Constants.hhMM.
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
                    // Cancel only closes the dialog; checked flags in Constants.listRestTimings
                    // and the last label stay as they were.
                    dialogSelectPreOrderTime.dismiss();
                }
            });
            // The adapter is attached after the buttons are wired and just before the dialog is
            // shown.
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }


    /**
     * Returns true only when the network is reachable and the GPS provider is on. When GPS is off
     * it shows a dialog whose Enable button opens location settings and returns false; nothing
     * retries after the user comes back, so the icon has to be tapped again.
     */
    private boolean checkGpsSettings() {
        boolean isOK = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isOK = true;
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!!" + " \n" + "Please turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        });
                aBuilder.show();
            }
        } else {
            // Without network the location check stops here with a toast and false.
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();

        }
        return isOK;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoForMenu: {
                // Both login modes copy the stored map address into Constants.mapAddress before
                // the flow checks run.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                } else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;
            }
            case R.id.btnShowMultipleTemplates: {
                // The multiple-templates button reuses the navigation that back uses, without
                // clearing the delivery type first.
                ShouldAppExit();
                break;
            }

            case R.id.imgIcon: {
                // The GPS path runs only after checkGpsSettings passes; gpsOrMap is set before
                // checkPermissions so its outcome knows which path to resume.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            }
            case R.id.layoutPickupLocation:
            case R.id.imgIcon_2: {
                gpsOrMap = "map";
                // When ConstantMethods.checkSDKVersion holds, the map opens only with location
                // permission; otherwise it opens directly.
                if (ConstantMethods.checkSDKVersion(this)) {
                    if (ConstantMethods.checkLocationPermission(this)) {
                        goToMapForLocationPickup();
                    } else {
                        checkPermissions();
                    }
                } else {
                    goToMapForLocationPickup();
                }
                break;
            }
            case R.id.layoutGotoAddressbook:
            case R.id.imgIcon_3: {
                // Same rule as the drawer's address book item: the login flag plus a non-empty
                // client token, else LoginRegister.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                        (!preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals(""))) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;
            }
        }
    }

    /**
     * Requests both location permissions only when neither is granted; holding either one is
     * enough to go straight on to the GPS lookup or the map, chosen by gpsOrMap. With gpsOrMap
     * still empty nothing more happens.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request missing location permission.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSION_REQUEST_CODE);

        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }
    }

    private void checkGpsAddress() {
        // The local reference is not used after construction.
        GetGPSAddress getAddress = new GetGPSAddress(this);

        // give the location lookup time to fill Constants.lat / Constants.lng
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // checkLatLong runs 1500 ms later on this thread's looper.
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);
    }

    /**
     * Once both coordinates exist it starts two independent lookups: validateNewLoginAddress for
     * deliverability and GeocodeAddressIntentService for the address text. Each ends with
     * setSwitchToggle, in whichever order they complete.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        if (Constants.lat != null && Constants.lng != null) {
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // A ResultReceiver built with a null handler gets results on the sending thread, so
            // onReceiveResult moves to the UI thread before touching views.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService","Starting Service");
            startService(intent);
        } else if (!isDestroyed()) {
            // Keeps polling every 1500 ms, with a new GetGPSAddress each round, for as long as
            // either coordinate is null and the screen is not destroyed.
            checkGpsAddress();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its configured fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Check before the menu in the new login mode. Pickup needs only a chosen time, which is not
     * checked for merchant id "547". Delivery needs an address text that is non-empty and contains
     * neither Constants.strCouldnotConnect nor "null", plus the deliverable flag from validation.
     * With no stored type nothing happens; offline a dialog says why.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {

                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    // txtTime containing "Select" means isRestOpen left its prompt in place and no
                    // slot has been confirmed yet.
                    if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The check runs on the displayed address text, so the placeholder texts setData
                // and the receiver can show count as no address.
                if (txtShowAddress_.getText().toString().equals("") || txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) || txtShowAddress_.getText().toString().contains("null")) {
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else {
                    // The flag comes from validateNewLoginAddress; false there also covers a
                    // failed or rejected validation call.
                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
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
     * Old login mode checks in a different order: a delivery type has to exist, which the switch
     * provides, then a time, and only then the network; no address or deliverability check is
     * made.
     */
    private void checkAndGoOldLoginFlow() {
        // An empty type is what setSwitchToggle's last branch stores, so the user has to move the
        // switch at least once before continuing.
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
        }
    }

    /**
     * Receives GeocodeAddressIntentService results: code 0 carries a LocationModel under
     * "location", any other code carries text under the result key. Both paths set the map flag,
     * so setSwitchToggle shows the stored text in its map branch.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            if (resultCode == 0) {

                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fields are joined with commas and no line break, unlike the map result
                        // in onActivityResult.
                        String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + "," + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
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
                        // The service's message is only logged; a fixed prompt about enabling
                        // location is stored as the address instead.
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
