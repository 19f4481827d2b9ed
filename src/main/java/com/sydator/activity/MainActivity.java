/*
 * Runs the restaurant home screen, where the user picks pickup or delivery, sets a delivery
 * address, chooses to order now or pre-order a time slot, and then goes on to the menu. Most state
 * is kept in PreferenceStorage keys and in static Constants fields (lat, lng, hhMM, mapAddress,
 * listRestTimings, shouldValidate). setSwitchToggle reads those keys and redraws the address and
 * delivery panel through setData. An address can come from the MarkerActivity result in
 * onActivityResult, from GPS polling (checkGpsAddress, checkLatLong, GeocodeAddressIntentService,
 * AddressResultReceiver), or from the server check in validateNewLoginAddress, which also decides
 * whether the address is deliverable. The enabled state of the order buttons follows the
 * KEY_ORDER_NOW and KEY_ORDER_FOR_LATER flags, and the "go to menu" flows read txtTime and the
 * address text to decide whether the user may continue.
 */
package com.sydator.activity;

import android.Manifest;
import android.app.Activity;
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
import com.sydator.R;
import com.sydator.activity.GPSAddress.GetGPSAddress;
import com.sydator.activity.getlocation.GeocodeAddressIntentService;
import com.sydator.activity.getlocation.LocationModel;
import com.sydator.activity.getlocation.MarkerActivity;
import com.sydator.adapters.ShowPreOrderTimeAdapter;
import com.sydator.pojo.Map.ValidateAddress;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Dialogs;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.MainActivityView;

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

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
import static com.sydator.utils.Constants.API_KEY;
import static com.sydator.utils.Constants.DELIVERY;
import static com.sydator.utils.Constants.Hack_api_key;
import static com.sydator.utils.Constants.MERCHANT_ID;
import static com.sydator.utils.Constants.MERCHANT_ID_Major;
import static com.sydator.utils.Constants.PICKUP;
import static com.sydator.utils.Constants.REQUEST_PERMISSION_SETTING;
import static com.sydator.utils.Constants.SHOW_OFFERS;
import static com.sydator.utils.Constants.baseUrl;
import static com.sydator.utils.Constants.gpsErrorMsg;
import static com.sydator.utils.Constants.hhMM;
import static com.sydator.utils.Constants.lat;
import static com.sydator.utils.Constants.listRestTimings;
import static com.sydator.utils.Constants.lng;
import static com.sydator.utils.Constants.locationReqCode;
import static com.sydator.utils.Constants.mapAddress;
import static com.sydator.utils.Constants.shouldValidate;
import static com.sydator.utils.Constants.strCouldnotConnect;
import static com.sydator.utils.Dialogs.ShowOffersDialog;
import static com.sydator.utils.PreferenceStorage.KEY_CLIENT_TOKEN;
import static com.sydator.utils.PreferenceStorage.KEY_ISLOGGEDIN;
import static com.sydator.utils.PreferenceStorage.KEY_SELECTED_MERCHANTID;

/**
 * Serves as the drawer's navigation listener, as the MainActivityView, and as the single click
 * listener for the icons, layouts and buttons registered in loadViews.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Request code passed to the Play services error dialog in checkPlayServices, so its result
     * can be told apart from request code 1 (map picker) and REQUEST_PERMISSION_SETTING in
     * onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    /**
     * Holds the preview string built when a pre-order slot is tapped. It starts as "" so that the
     * confirm button refuses with "Please select time" until a slot has been tapped. Because it is
     * a field, it keeps its value across later openings of the dialog.
     */
    private String selectedPreOrderTime = "";
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private Calendar calendar;
    /**
     * Created in onCreate before init runs. The methods here use it to read and write the shared
     * delivery, address and timing state.
     */
    PreferenceStorage preferenceStorage;

    private SliderLayout sliderLayout;
    /**
     * txtTime shows either a concrete time or the prompt "Select Pre-order time". Both menu flows
     * search this text for "Select" to decide whether a time has been chosen, so the wording
     * matters.
     */
    private TextView txtDelTime, txtMinAmount, txtDist, txtTime, txtSwitchOn, txtSwitchOff,
            txtRestStatus, txt_cuisine, txtShowAddress_, txtIsOrderDeliverdToAddress;

    /**
     * Checked means pickup and unchecked means delivery. The listener attached in setSwitchToggle
     * turns each change into a KEY_DELIVERY_TYPE write.
     */
    private Switch switchToggle;

    private ImageView imgIcon, imgIcon_2, imgIcon_3;

    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutShowPreOrder, layoutShowMapIcons,
            layoutDontShowAddress, layoutPickupLocation;

    private boolean isPreOrderChecked = false;
    /**
     * Holds "gps" or "map", set in onClick before any permission request. checkPermissions and
     * onRequestPermissionsResult read it to resume the matching action once permission is settled.
     */
    private String gpsOrMap = "";


    /**
     * The most recent LocationModel, taken either from the MarkerActivity result or from the
     * geocode service bundle in AddressResultReceiver. It is then read inside the UI-thread
     * runnable.
     */
    private LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Each creation resets the map-address flag to false and the delivery type to "". The
        // first setSwitchToggle in onResume therefore takes its empty-type branch unless something
        // else writes these keys first.
        preferenceStorage = new PreferenceStorage(this);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        // Order-now is the default, so the selected delivery time starts as the current time until
        // the user picks a pre-order slot.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the hamburger icon match the drawer's current open or closed state once
        // the toggle has been attached.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens at creation only when there is at least one offer.
        // onCreateOptionsMenu uses the same emptiness test to hide the offers menu item.
        if (SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, SHOW_OFFERS);
        }
        // init runs after preferenceStorage is created and the toolbar is set up, because the
        // views it loads are filled from stored preferences.
        init();
    }

    private void init() {
        // loadViews must come first, because isRestOpen and the layoutShowMapIcons visibility
        // below use the view fields it assigns.
        loadViews();
        loadSliderImages();
        isRestOpen();
        // Under the new login, the GPS, map and address-book icons are shown, and a GPS address
        // lookup may start at once. Otherwise those icons stay hidden.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the view fields and registers this activity as click listener for the icons, the
     * pickup layout, the address-book layout, the template button and the menu button. btnNow and
     * btnPreOrder are not registered here, and onClick has no case for them.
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
        // The cuisine label is fixed at creation from KEY_REST_TYPE and is not refreshed in
        // onResume.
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

    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);

        // A HashMap does not keep insertion order, so the slides are not guaranteed to appear as
        // i3, i2, i1. Each slide stores its dot key in its bundle under "extra".
        HashMap<String, Integer> file_maps = new HashMap<>();
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);

        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 5000 ms. Auto-cycling is stopped here and started again by the
        // delayed runnable below, so the first change happens no sooner than 3000 ms after
        // loading.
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
     * Maps the four combinations of KEY_ORDER_NOW and KEY_ORDER_FOR_LATER to button state, status
     * text and time text. For example, now=false and later=true disables btnNow at alpha 0.3,
     * enables btnPreOrder, and sets txtTime to "Select Pre-order time", which the menu flows then
     * treat as no time chosen. When MERCHANT_ID_Major is "547", the status messages are shortened
     * or cleared.
     */
    private void isRestOpen() {
        String temp;
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            if (MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, (float) 0.3, temp, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, true, (float) 1.0, temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "";
            // When both are available, the time defaults to the current time, so the user can go
            // straight to the menu without opening the pre-order dialog.
            setButtonStatusForOrder(true, 1f, true, (float) 1.0, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Pre-Order is not available at this moment";
            if (MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            // With order-now only, the pre-order button is dimmed to 0.3, but txtTime still shows
            // the current time, so the time check in the menu flows passes.
            setButtonStatusForOrder(true, 1f, false, (float) 0.3, temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * Applies the new-login extras. For merchant "547", the pre-order section is hidden and the
     * time text is cleared.
     */
    private void newLoginParametersUpdate() {
        if (MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // The lookup starts when either coordinate is non-null. checkLatLong still needs both to
        // be non-null before it validates, and otherwise keeps polling.
        if (lat != null || lng != null)
            checkGpsAddress();
    }

    /**
     * Repaints the delivery panel and the order buttons from preferences on every resume, so
     * values written while another screen was on top are shown here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        // Runs after setSwitchToggle and replaces the alphas set by isRestOpen (0.3) with 0.4 for
        // unavailable buttons, without touching the status or time text.
        checkButtonsAsperAvailability();
    }

    /**
     * Picks the panel state in a fixed priority: a selected map address comes first, then a stored
     * PICKUP or DELIVERY type, then an empty type split by new or old login. The switch listener
     * is attached again at the end of every call.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // A map or GPS address is shown as delivery, with the minimum order and distance that
            // validateNewLoginAddress stored for that address, and its deliverable flag.
            setData(false, DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER), preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        } else {
            if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) && !preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(PICKUP)) {
                    // Pickup shows the restaurant address and "--" for minimum order and distance.
                    // setData then shows the distance without " KM" and stores the minimum amount
                    // as "".
                    setData(true, PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS), true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), "--", "--", true);
                } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(DELIVERY)) {
                    switchToggle.setChecked(false);
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, DELIVERY);
                    txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                    // In the new-login delivery case, the figures come from the map-address keys.
                    // In the old-login case, the address row is replaced by the "don't show
                    // address" layout, and the restaurant-wide minimum order and delivery distance
                    // are used.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
                        setData(false, DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false,
                                preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
                    else
                        setData(false, DELIVERY, "old login", false, true, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                                preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                                preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST), true);
                }
            } else {
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    // With no type chosen, setData writes "" back as the delivery type.
                    // checkAndGoOldLoginFlow then still asks the user to select an address, and
                    // checkAndGoNewLoginFlow matches neither branch.
                    setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
                } else {
                    setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                            false, true, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            true);
                }
            }
        }
        // The listener from an earlier call stays attached while setData runs above. A setChecked
        // that changes the state therefore fires it, and it writes the type and calls
        // setSwitchToggle again. The setChecked calls inside the listener match the new state, so
        // they do not fire it a second time.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    // Switching to pickup clears the map-address flag. Without that, the next
                    // setSwitchToggle would take the map-address branch and force delivery again.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isChecked");
                    setSwitchToggle();
                } else {
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    // Switching back to delivery also clears the map flag. The DELIVERY branch
                    // still shows KEY_MAP_FULL_ADDRESS and the stored map figures under the new
                    // login.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isUnChecked");
                    setSwitchToggle();
                }
            }
        });
    }

    /**
     * Reverse-geocodes the coordinates into one display string, stores it as the map address, and
     * then validates the coordinates with the server. With no internet connection, it does nothing
     * at all.
     */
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
            // Server validation runs whether or not geocoding succeeded, so the deliverable flag
            // and the figures are refreshed even when only the fallback text was stored.
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Asks the platform Geocoder for at most one address for the point, using the device locale.
     * The call blocks the calling thread. An IOException is logged and null is returned.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        Address address = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Sends the client token, the selected merchant id and the point as "lat,lng" text (for
     * example "12.5,77.25") to the validation endpoint. enqueue runs the call in the background,
     * and Retrofit delivers the callbacks on the main thread, so the UI can be updated directly
     * inside them.
     */
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(baseUrl)
                .validateAddress(API_KEY, Hack_api_key, preferenceStorage.getStringData(KEY_CLIENT_TOKEN), preferenceStorage.getStringData(KEY_SELECTED_MERCHANTID),
                        (latitude + "," + longitude));
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" means the address is deliverable. Both branches store the minimum
                    // order and distance and set the type to DELIVERY. Only the
                    // KEY_IS_ORDER_CAN_BE_DEL_TO_ADD flag differs, and checkAndGoNewLoginFlow
                    // reads it to block the menu.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, DELIVERY);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    // Redraws the panel so the new figures and the "Sorry, we do not deliver here"
                    // state appear without waiting for onResume.
                    setSwitchToggle();
                } else {
                    // A non-2xx reply only marks the address as not deliverable. No redraw
                    // happens, so the screen keeps its old figures until the next setSwitchToggle.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {

                // t.getMessage() can be null, and Log.i rejects a null message, hence String.valueOf.
                Log.i("getMessage", String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Needs internet access. It sets the static shouldValidate flag before opening MarkerActivity
     * with request code 1. The pick comes back through the resultCode == locationReqCode branch of
     * onActivityResult.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            shouldValidate = true;
            Intent intent = new Intent(MainActivity.this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Retry calls this method again, which shows the same dialog again if the
                    // device is still offline.
                    goToMapForLocationPickup();
                }
            });
            aBuilder.show();
        }
    }

    /**
     * Unlike setUpButtonStatus, this also sets the time text and the restaurant status message. It
     * is used once at creation by isRestOpen.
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
     * Central painter for the delivery panel, and the only place here that writes
     * KEY_REST_ORDER_MIN_AMOUNT. addressTxt, minOrder and minDist must not be null, because equals
     * and contains are called on them. setToggleStatus is also written to the switch, which can
     * fire the switch listener.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt, boolean layoutShowAdd,
                         boolean layoutDontShowAdd, String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        // An empty address is replaced by gpsErrorMsg, so the address row never shows as blank.
        if (addressTxt.equals("")) {
            addressTxt = gpsErrorMsg;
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
        txtMinAmount.setText("Minimum Amount " + " \n " + minOrder);
        // A distance is shown with a " KM" suffix unless it contains "--". For example, "3.2"
        // becomes "Distance \n 3.2 KM", while "--" is shown as is.
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }
        // The minimum amount is normalised only after it has been put on screen. The label can
        // still show "--", while the stored KEY_REST_ORDER_MIN_AMOUNT becomes "".
        if (minOrder.equals("") || minOrder.equals("--")) {
            minOrder = "";
        }

        if (canBeDelToAdd) {
            // INVISIBLE rather than GONE keeps the warning's space in the layout, so the rows
            // below don't shift when deliverability changes.
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        Log.i("setData", "setToggleStatus = " + setToggleStatus + " \n setDelType = " + setDelType + " \n addressTxt = " + addressTxt + " \n layoutShowAdd = "
                + layoutShowAdd + " \n layoutDontShowAdd = " + layoutDontShowAdd + " \n delTime = " + delTime + " \n minOrder = " + minOrder + " \n minDist = " + minDist + " \n canBeDelToAdd = " + canBeDelToAdd);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch is chosen by resultCode and ignores requestCode. The extra "location" must
        // hold a LocationModel. It is stored as "thoroughfare,street,\ncity,state,country", with a
        // line break before the city, as a selected map address.
        if (resultCode == locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," +
                    locationModel.getStreet() + ",\n" + locationModel.getCity() + "," + locationModel.getState()
                    + "," + locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }


        // This check is separate from the one above, so a single result can go through both
        // branches. A RESULT_OK with request code 1 is read as a PlacePicker place and only
        // logged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);
                String address = String.format("Place : %s", place.getAddress());
                Log.i("address", address);
            }
        }

        if (requestCode == REQUEST_PERMISSION_SETTING) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }

                break;

            // This code comes from checkPermissions, which asks for fine and coarse location
            // together.
            case MY_PERMISSION_REQUEST_CODE:
                boolean showRationale = true;
                // showRationale ends up holding the answer for the last denied permission only. It
                // is only queried on API 23 and above, and stays true when nothing was denied.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                            } else if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                            }
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }

                // On API 23 and above, shouldShowRequestPermissionRationale returns false after a
                // denial when the system will no longer show the prompt. In that case the dialog
                // sends the user to the app's settings page instead.
                if (!showRationale) {
                    dialogForLocationPermission();
                }
                // The GPS lookup resumes whether or not the permission was granted. A pending
                // "map" choice is not resumed here, so the user must tap again.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Explains why location is needed and offers to open this package's app-details settings page,
     * using REQUEST_PERMISSION_SETTING as the request code.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(this);
        aBuilder.setMessage("App requires location permission for map")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(
                        ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);

            }
        });
        aBuilder.show();
    }

    /**
     * Returns true only when Play services reports SUCCESS. A user-recoverable error shows the
     * resolution dialog. Any other error shows a toast and finishes this activity, and false is
     * returned in both failure cases.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the multi-template button only when KEY_IS_MULTIPLE_TEMPLATE is set, then applies the
     * same four-way table as isRestOpen to the buttons alone. For example, now=true and
     * later=false leaves btnNow enabled at alpha 1 and btnPreOrder disabled at alpha 0.4.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {  //// 1,1
            setUpButtonStatus(true, 1f, true, 1f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) { //// 0,0
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {// 1,O
            setUpButtonStatus(true, 1f, false, 0.4f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {// 0,1
            setUpButtonStatus(false, 0.4f, true, 1f);
        }
    }

    /**
     * Changes only the enabled state and alpha of the two order buttons. The status and time text
     * set by isRestOpen are left unchanged.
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
        // An open drawer takes the back press first. Only a second press with the drawer closed
        // clears the delivery type and map flag and leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    /**
     * For merchant "547", both branches open BrandSelection. Otherwise, a multi-template setup
     * opens FindRestaurant with an empty "image_click" extra. A single template closes every
     * activity in the task, shows the home screen and ends the process with System.exit(0).
     */
    private void ShouldAppExit() {
        if (MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            } else {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            }
        } else {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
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
        // Runs when the menu is created, so the login and logout items reflect the login state at
        // that moment. They change only if the menu is built again.
        if (preferenceStorage.isLoggedIN(KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }
        if (SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item handled here returns true. Unknown items go to the superclass, which also
        // covers the toolbar's home button.
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.actionLogIn) {
            startActivity(new Intent(MainActivity.this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("Do yo want to log out?")
                    .setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Logging out clears the stored session, resets the static MERCHANT_ID to
                    // MERCHANT_ID_Major, deletes the local table data through ConstantMethods, and
                    // restarts the flow at Splash.
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                    preferenceStorage.logOut();
                    MERCHANT_ID = MERCHANT_ID_Major;
                    ConstantMethods.DeleteDataFromTables(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, Splash.class));
                }
            });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            if (SHOW_OFFERS.length != 0 && SHOW_OFFERS != null) {
                ShowOffersDialog(MainActivity.this, SHOW_OFFERS);
            } else {
                ConstantMethods.ShowToastMsg(this, "Currently No offers available");
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Order history needs only the login flag. The address book also needs a non-empty client
        // token, the same rule that onClick applies to the address-book icon.
        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(KEY_ISLOGGEDIN)) {
                startActivity(new Intent(MainActivity.this, OrderHistory.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        } else if (id == R.id.nav_addressBook) {
            if (preferenceStorage.isLoggedIN(KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(MainActivity.this, AddressBook.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes for any item, including ones that don't match either id.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sets order-now timing by writing the current time to the preference, to txtTime and to the
     * static hhMM. Replacing the "Select Pre-order time" text is what lets the menu flows
     * continue.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(listRestTimings.size()));
        // With no slots, pre-order is disabled, and KEY_ORDER_FOR_LATER is cleared in storage.
        // Later isRestOpen and checkButtonsAsperAvailability runs then keep the button disabled.
        if (listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(this, "No pre-order time available now");
        } else {
            final Dialog dialogSelectPreOrderTime = new Dialog(this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
            // Sizes the dialog to full width at the bottom of the screen with a slide animation.
            // The decor background is set to a fully transparent colour so that only the layout's
            // own background shows.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));
            RecyclerView recyclerView = (RecyclerView) dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // A tap marks only the tapped slot as checked and unchecks the rest. It also builds a
            // preview string from today's date and the tapped name, for example "7 Mar | 18:30"
            // (day of month, short month name in the default locale, then the slot).
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = (calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + name);
                    for (int i = 0; i < listRestTimings.size(); i++) {
                        if (position == i) {
                            listRestTimings.get(i).setChecked(true);
                            isPreOrderChecked = true;
                        } else {
                            listRestTimings.get(i).setChecked(false);
                        }
                    }
                    showPreOrderTimeAdapter.notifyDataSetChanged();
                }
            });
            Button btnTimeSelected = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming needs an earlier tap. The stored string is rebuilt from the
                    // checked item's getTime rather than from the tapped name, and is written to
                    // the preference, txtTime and hhMM. The dialog is dismissed from inside the
                    // loop, while the other items are unchecked.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < listRestTimings.size(); i++) {
                            if (listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = (calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + listRestTimings.get(i).getTime());
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            } else {
                                listRestTimings.get(i).setChecked(false);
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
     * Returns true only with internet access and the GPS provider enabled. A network-only location
     * provider is not enough. When GPS is off, it shows a dialog that opens location settings and
     * returns false at once, so the user has to tap the icon again afterwards.
     */
    private boolean checkGpsSettings() {
        boolean isEnabled = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isEnabled = true;
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
                aBuilder.show();
            }
        } else {
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return isEnabled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgIcon:
                // The GPS path checks settings first and sets gpsOrMap only when they pass, so
                // checkPermissions resumes with checkGpsAddress.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
                // The location permission is checked only when ConstantMethods.checkSDKVersion
                // returns true. Otherwise the map opens directly.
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
            case R.id.imgIcon_3:
            case R.id.layoutGotoAddressbook:
                if (preferenceStorage.isLoggedIN(KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;
            case R.id.btnShowMultipleTemplates:
                // The template button reuses the back-navigation routing, so it opens
                // BrandSelection or FindRestaurant, or exits, under the same rules as
                // onBackPressed.
                ShouldAppExit();
                break;
            case R.id.btnGoForMenu:
                // Both branches copy the displayed map address into the static mapAddress before
                // running the login-specific checks for going to the menu.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                } else {
                    mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;
        }
    }

    /**
     * Links the request made in checkPermissions to its case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    private void checkPermissions() {
        // Permissions are requested only when neither fine nor coarse location is granted. Holding
        // either one counts as enough to resume the chosen action at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);

        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }
    }

    /**
     * Creates a GetGPSAddress and, 1500 ms later, hands over to checkLatLong, which reads the
     * static Constants.lat and lng. Together with checkLatLong, this forms a loop that repeats
     * until both coordinates are set.
     */
    private void checkGpsAddress() {
        new GetGPSAddress(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);
    }

    /**
     * Polls until GetGPSAddress has filled both lat and lng. While either is null, it schedules
     * another checkGpsAddress, which builds a new GetGPSAddress and waits another 1500 ms, until
     * the screen is destroyed.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", lat + " = " + lng);
        if (lat != null && lng != null) {
            // Starts two independent requests for the same point: server validation, which sets
            // deliverability and figures, and the geocode service, which sets the display address.
            // Either may finish first, and each one redraws the panel.
            validateNewLoginAddress(lat, lng);
            // Because the receiver has no Handler, onReceiveResult runs on the thread that sends
            // the result. That is why its updates are posted with runOnUiThread.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        } else if (!isDestroyed()) {
            checkGpsAddress();
        }
    }

    /**
     * Takes the geocode service's reply. Result code 0 means success and carries a LocationModel
     * under "location". Any other code stores a fixed "couldn't get the location" text. Both cases
     * mark a map address as selected and redraw.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            if (resultCode == 0) {

                // Get the address output by the Intent Service
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the MarkerActivity result, this address has no line break before
                        // the city: "thoroughfare,street,city,state,country".
                        String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + "," + locationModel.getCity() + "," + locationModel.getState() + "," +
                                locationModel.getCountry();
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
                        // The service's error text is only logged. The stored address is a fixed
                        // message, which then appears in the address row.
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
     * Needs internet access. For PICKUP, merchant "547" goes straight to the menu, and any other
     * merchant needs txtTime without "Select". For DELIVERY, the address text must be non-empty,
     * must not contain strCouldnotConnect or "null", and must be marked deliverable before the
     * same time check. An empty delivery type matches neither branch and gives no feedback.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(PICKUP)) { //// PICKUP
                if (MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(DELIVERY)) {
                // The address is checked as text on screen, so the fallback messages written by
                // the geocode paths decide whether the user can continue.
                if (!txtShowAddress_.getText().toString().equals("") && !txtShowAddress_.getText().toString().contains(strCouldnotConnect) && !txtShowAddress_.getText().toString().contains("null")) {
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD) == false) {
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        } else {
                            if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                            } else {
                                startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
     * Under the old login, only a delivery type and a chosen time are required. Unlike the new
     * flow, the time check comes before the internet check, and deliverability is not checked.
     */
    private void checkAndGoOldLoginFlow() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {

            if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
            } else {
                if (ConstantMethods.isInternetAvailable(this)) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
     * Wraps the base context with Calligraphy so that the custom fonts apply to every view this
     * activity inflates. The wrapping has to happen here, before any layout is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
