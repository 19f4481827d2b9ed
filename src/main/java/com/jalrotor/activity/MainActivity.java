/*
 * Runs the restaurant home screen, where the user picks pickup or delivery, a delivery address (by
 * GPS, map picker or address book) and an order time before opening the menu. Choices live in
 * PreferenceStorage keys and static Constants fields rather than in the activity. setSwitchToggle
 * reads those keys and renders them through setData. It runs again after every event that changes
 * them: a switch change, an address validation response, a map result, the reverse-geocode
 * receiver and onResume. Leaving for the menu passes through checkAndGoNewLoginFlow or
 * checkAndGoOldLoginFlow, which check the address, whether the restaurant delivers there, and the
 * chosen time.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.activity.GPSAddress.GetGPSAddress;
import com.jalrotor.activity.getlocation.GeocodeAddressIntentService;
import com.jalrotor.activity.getlocation.LocationModel;
import com.jalrotor.activity.getlocation.MarkerActivity;
import com.jalrotor.adapters.ShowPreOrderTimeAdapter;
import com.jalrotor.pojo.Map.ValidateAddress;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.Dialogs;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.MainActivityView;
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
 * Serves as the click listener for the icons, address layouts and buttons wired in loadViews, all
 * dispatched by view id in onClick, and as the drawer's item listener.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {
    // Switch toggle
    private Switch switchToggle;
    /**
     * Labels beside the switch; the switch listener colours the "on" label red for pickup and the
     * "off" label red for delivery.
     */
    private TextView txtSwitchOff, txtSwitchOn;
    /**
     * Shows the current address; checkAndGoNewLoginFlow reads this text back to decide whether
     * delivery may continue, so whatever is written here also gates the menu.
     */
    private TextView txtShowAddress_, txt_cuisine;
    // Time, Rest min amount, delivery time etc
    private TextView txtDelTime, txtDist, txtMinAmount, txtTime, txtRestStatus;
    /**
     * Made visible with a "do not deliver here" message when setData gets canBeDelToAdd false;
     * otherwise INVISIBLE, which keeps its layout space.
     */
    private TextView txtIsOrderDeliverdToAddress;
    // Preferences
    PreferenceStorage preferenceStorage;
    // slider
    private SliderLayout sliderLayout;
    // Buttons
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    /**
     * Both are click targets handled in onClick: one opens the address book or login, the other
     * starts the map pickup flow.
     */
    private LinearLayout layoutGotoAddressbook, layoutPickupLocation;
    /**
     * setData toggles layoutShowAddress and layoutDontShowAddress independently;
     * layoutShowMapIcons is visible only for the new login.
     */
    private LinearLayout layoutShowAddress, layoutDontShowAddress, layoutShowMapIcons, layoutShowPreOrder;
    // Dialog
    private Calendar calendar;
    /**
     * Set by a tap in the pre-order dialog and checked by its confirm button. It is never reset,
     * so after one choice a later dialog's confirm passes the check and applies whichever item is
     * still marked checked.
     */
    private String selectedPreOrderTime = "";
    /**
     * Held as a field so the item-click callback, created before the adapter is assigned, can call
     * notifyDataSetChanged on it.
     */
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private boolean isPreOrderChecked = false;
    // Icons view
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    /**
     * Filled either from the map picker result or from the reverse-geocode receiver; both build
     * the address text from its parts.
     */
    private LocationModel locationModel;

    /**
     * Passed to requestPermissions in checkPermissions and matched in onRequestPermissionsResult
     * to resume the gps flow.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code for the Play Services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * "gps" or "map", set before a permission check so checkPermissions and
     * onRequestPermissionsResult know which flow to continue; empty until the first tap, in which
     * case neither continues.
     */
    private String gpsOrMap = "";
    /**
     * One handler holds every pending GPS polling runnable so onDestroy can drop them all at once;
     * created on the main thread, it runs them on the main looper.
     */
    private final Handler gpsHandler = new Handler();

    /**
     * Resets the stored selection, binds the toolbar and drawer, shows offers if any, then hands
     * off to init; onResume follows and renders the stored state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must exist before init, because loadViews and isRestOpen read preferences.
        preferenceStorage = new PreferenceStorage(this);
        // reset the current selection
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        // An empty delivery type means nothing chosen yet; setSwitchToggle then takes its
        // login-dependent default branch.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        // Order time defaults to now; btnNowSetCurrentTime or the pre-order dialog overwrite it
        // later.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());

        // Restaurant name
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        // NavigationView
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's hamburger icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens on every creation while SHOW_OFFERS is non-empty;
        // onCreateOptionsMenu hides the offers item when it is empty.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }

        init();
    }

    /**
     * Order matters: loadViews binds the fields that isRestOpen and newLoginParametersUpdate write
     * to.
     */
    private void init() {
        loadViews();
        loadSliderImages();
        isRestOpen();

        // The gps, map and address book icons appear only for the new login, and only then may GPS
        // polling start automatically.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field used elsewhere and registers this activity as click listener; btnNow
     * and btnPreOrder get no listener here, and their handlers are the public methods that take a
     * View.
     */
    private void loadViews() {
        switchToggle = (Switch) findViewById(R.id.switchToggle);
        imgIcon = (ImageView) findViewById(R.id.imgIcon); //gps
        imgIcon.setOnClickListener(MainActivity.this);
        imgIcon_2 = (ImageView) findViewById(R.id.imgIcon_2); //map
        imgIcon_2.setOnClickListener(MainActivity.this);
        imgIcon_3 = (ImageView) findViewById(R.id.imgIcon_3); //Addressbook
        imgIcon_3.setOnClickListener(MainActivity.this);
        txt_cuisine = (TextView) findViewById(R.id.txt_cuisine);
        // Read once at creation; a change to the stored cuisine shows only on the next creation.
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
     * Builds one slide per map entry. HashMap iteration order is unspecified, so the slides need
     * not appear in insertion order.
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        // The dot strings serve only as distinct keys and as the "extra" value stored in each
        // slide's bundle.
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);

        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            //add your extra information
            textSliderView.bundle(new Bundle());
            // Each slide carries its key under "extra".
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 5000 ms once cycling runs.
        sliderLayout.setDuration(5000);

        // Cycling is held for 3000 ms after creation and then started by a runnable on its own
        // Handler, separate from gpsHandler, so onDestroy does not remove it.
        sliderLayout.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }

    // Set UI as per the order now / order for later availability (both logins)
    private void isRestOpen() {
        // Check Order for later and Order now tag
        String temp = "";

        // Maps the two availability flags to button states and texts. Example: order-now false and
        // for-later true disables btnNow at 0.3 alpha, enables btnPreOrder, and sets the time
        // label to "Select Pre-order time". Both menu gates look for "Select" in that label, so
        // the user must pick a time before continuing.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Message :Restaurants are close at this hour
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // For merchant "547" the message drops the pre-order hint.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            // Both buttons disabled and the time label left empty.
            setButtonStatusForOrder(false, 0.3f, false, 0.3f,
                    temp, "");
        }
        // Order for later
        else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Message :Restaurants are close at this hour
            temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            // Only pre-order is possible; the label text here is what blocks the menu until a time
            // is chosen.
            setButtonStatusForOrder(false, 0.3f, true, 1.0f,
                    temp, "Select Pre-order time");
        }
        // Order now and for later
        else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "";
            // Both available: no status text, and the time label shows the current time.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f,
                    temp, ConstantMethods.getCurrentTime());
        }
        //Order now only
        else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Message :No pre order time available
            temp = "Pre-Order is not available at this moment";
            // For merchant "547" the now-only case shows no status text.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            setButtonStatusForOrder(true, 1.0f, false, 0.3f,
                    temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * Adjusts the screen for the new login: hides pre-order for merchant "547" and may start GPS
     * polling.
     */
    private void newLoginParametersUpdate() {
        // remove pre-order button for merchant 547
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            // Clearing the label also removes any "Select" text that would otherwise block the
            // menu gate.
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // Polling starts here only when at least one of Constants.lat and Constants.lng is already
        // set; with both null the user starts it from the gps icon.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }
    }

    /**
     * Re-renders from preferences every time the screen comes back, for example from the address
     * book or the map picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        // Runs after the isRestOpen call made during onCreate, so its 0.4 alpha replaces the 0.3
        // set there, while the status and time texts from isRestOpen remain.
        checkButtonsAsperAvailability();
    }

    @Override
    protected void onDestroy() {
        // Removes pending polling runnables before teardown so checkLatLong never runs against a
        // destroyed activity.
        gpsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Picks one of five setData calls from stored state: the map-address flag first, then an empty
     * delivery type (split by login kind), then pickup, then delivery (split by login kind). Any
     * other delivery-type value renders nothing, but the switch listener is still installed.
     */
    private void setSwitchToggle() {

        // A selected map or GPS address takes priority over the stored type: it forces DELIVERY
        // and uses the min order and distance stored by the last address validation.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            setData(false, Constants.DELIVERY,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));

        } else {
            // Empty means no choice yet, as after onCreate or onBackPressed.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) ||
                    preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {

                // New login: shows the address panel with the restaurant-wide min order and
                // distance and the stored deliverable flag.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                            true, false,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
                } else {
                    // Old login: shows the other panel and passes true as deliverable, so the "do
                    // not deliver here" message never appears.
                    setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                            false, true,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST), true);

                }
            } else {
                // Pickup checks the switch and shows the restaurant's address; the "--" values
                // make setData show the distance without "KM" and store an empty min amount.
                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                    setData(true, Constants.PICKUP,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                            true, false,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            "--", "--", true);


                } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                    // Pre-set /Some values..
                    switchToggle.setChecked(false);
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                    boolean layoutShowAdd;
                    boolean layoutDontShowAdd;
                    String tempAddress;
                    String delTime;
                    String minOrder;
                    String minDist;
                    boolean canBeDelToAdd;

                    // New login reads the address-specific values written by
                    // validateNewLoginAddress; old login falls back to restaurant-wide values and
                    // treats delivery as always possible.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        layoutShowAdd = true;
                        layoutDontShowAdd = false;
                        tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                        delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                        minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                        canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                    } else {
                        layoutShowAdd = false;
                        layoutDontShowAdd = true;
                        tempAddress = "old login";
                        delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                        minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                        canBeDelToAdd = true;
                    }

                    // setData writes the address text again, replacing the one set just above.
                    setData(false, Constants.DELIVERY,
                            tempAddress,
                            layoutShowAdd, layoutDontShowAdd,
                            delTime,
                            minOrder, minDist, canBeDelToAdd);
                }
            }

        }

        // Set action on switch
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Every setSwitchToggle call installs a fresh listener, replacing the previous one.
            // The old listener is still attached while setData calls setChecked, so a change of
            // checked state there fires it and re-enters setSwitchToggle with the map flag
            // cleared.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Change delivery options..
                if (isChecked) {
                    // Setting the same state again does not fire the listener a second time.
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    // Checked means pickup: the "on" label turns red and the "off" label white.
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));

                    // Clearing the map flag makes the re-render fall through to the delivery-type
                    // branches. Example: checking the switch stores PICKUP, then the pickup branch
                    // shows the restaurant address with "--" values.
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

                    // Unchecked stores DELIVERY, so the re-render takes the delivery branch for
                    // the current login kind.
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
            String currentLocation = null;
            Address locationAddress = getAddress(latitude, longitude);

            if (locationAddress != null) {
                String address = locationAddress.getAddressLine(0);
                String address1 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();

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
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            // Validate Address
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Asks Geocoder for at most one result for the coordinates and returns it, or null when the
     * lookup throws IOException.
     */
    public Address getAddress(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        Address address = null;
        try {
            // This call does blocking network or disk work on the calling thread.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return address;
    }

    /**
     * Asks the server whether the restaurant delivers to the coordinates, sent as one "lat,lng"
     * string with the API keys, client token and merchant id. The result is stored in preferences
     * and rendered by setSwitchToggle.
     */
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        latitude + "," + longitude);
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so setSwitchToggle may touch views directly.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // Only a successful HTTP response updates the min order and distance; both code
                // branches store them and force DELIVERY, and differ only in the deliverable flag.
                if (response.isSuccessful()) {
                    // Code "1" marks the address deliverable. Example: any other code with min
                    // order "10" and distance "7.5" stores false, so the re-render shows "Distance
                    // \n 7.5 KM" and "Sorry, we do not deliver here".
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);

                    } else {
                        // The details are stored even when the address is not deliverable, so the
                        // distance is still shown.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    setSwitchToggle();
                } else {
                    // An HTTP error clears the flag without re-rendering, so the screen keeps its
                    // old message until the next setSwitchToggle, but checkAndGoNewLoginFlow
                    // already blocks delivery.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure clears the deliverable flag, as an HTTP error does.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Renders one state and persists part of it: the delivery type is written first, replacing the
     * stored value, and the min amount used by later screens is written at the end.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt,
                         boolean layoutShowAdd, boolean layoutDontShowAdd,
                         String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {
        // While the previous switch listener is attached, a change of state here fires it.
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        // An empty address is replaced by Constants.gpsErrorMsg before display.
        if (addressTxt.equals("")) {
            addressTxt = Constants.gpsErrorMsg;
        }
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
        // "--" is shown bare and anything else gets a "KM" suffix: "3.2" becomes "Distance \n 3.2
        // KM", "--" becomes "Distance \n --".
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }

        // The label above already shows "--"; only the stored amount is normalised, so both "" and
        // "--" are saved as an empty string.
        if (minOrder.equals("") || minOrder.equals("--"))
            minOrder = "";

        // The message only informs the user; the stored flag, not this view, is what
        // checkAndGoNewLoginFlow tests.
        if (canBeDelToAdd) {
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        // Saved on every render, so the last branch setSwitchToggle takes decides the amount later
        // screens read.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);

        Log.i("setData", "setToggleStatus = " + setToggleStatus + " \n "
                + "setDelType = " + setDelType + " \n "
                + "addressTxt = " + addressTxt + " \n "
                + "layoutShowAdd = " + layoutShowAdd + " \n "
                + "layoutDontShowAdd = " + layoutDontShowAdd + " \n "
                + "delTime = " + delTime + " \n "
                + "minOrder = " + minOrder + " \n "
                + "minDist = " + minDist + " \n "
                + "canBeDelToAdd = " + canBeDelToAdd);
    }

    /**
     * Opens MarkerActivity with request code 1 when online; its result arrives in
     * onActivityResult, matched by result code.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            // Static flag set before launch, so the map screen can read it.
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
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Retry calls this method again, so the dialog comes back while still offline
                    // until the user picks "Stay Here".
                    goToMapForLocationPickup();
                }
            });
            aBuilder.show();
        }
    }

    /**
     * Sets both buttons like setUpButtonStatus and also writes the status and time labels;
     * isRestOpen relies on this for its messages.
     */
    private void setButtonStatusForOrder(boolean orderNow, float orderAlpha, boolean preOder, float preOrderlpha,
                                         String restStatus, String timingText) {
        btnNow.setEnabled(orderNow);
        btnNow.setAlpha(orderAlpha);
        btnPreOrder.setEnabled(preOder);
        btnPreOrder.setAlpha(preOrderlpha);
        txtTime.setText(timingText);
        txtRestStatus.setText(restStatus);
    }

    /**
     * Handles the map picker's address, a place-picker result on request code 1, and the return
     * from app settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches on the result code, not the request code. data must carry a LocationModel under
        // "location", or the cast and getters fail.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            // Joins the parts with commas and a line break after the street, for example
            // "through_fair,street,\ncity,state,country".
            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n"
                    + locationModel.getCity() + ","
                    + locationModel.getState() + "," + locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            // The map flag makes setSwitchToggle take its first branch, which shows the min order
            // and distance stored by the last validation; no validation request is sent from here.
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }

        if (requestCode == 1) {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            }

            // showRequestPermission ends with the rationale flag of the last denied permission,
            // and stays false below Android M. While it is false and nothing was granted, the
            // settings dialog is offered. Only the gps path resumes here, once a permission is
            // granted; the map path starts on the next tap.
            case MY_PERMISSION_REQUEST_CODE:
                boolean showRequestPermission = false;
                boolean anyGranted = false;
                int len = permissions.length;
                // permissions and grantResults are parallel arrays. Example: fine location denied
                // with rationale false and coarse granted gives anyGranted true, so no settings
                // dialog appears, and the gps path resumes.
                for (int i = 0; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRequestPermission = shouldShowRequestPermissionRationale(permission);
                            if (showRequestPermission) {
                                if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                                }
                            }
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        anyGranted = true;
                    }
                }
                if (!showRequestPermission && !anyGranted) {
                    // Request for Activity settings page
                    dialogForLocationPermission();
                }

                // Only a gps request resumes automatically; a "map" value waits for another tap.
                if (gpsOrMap.equals("gps") && anyGranted) {
                    checkGpsAddress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shown when location permission was denied without a rationale. Its positive button opens
     * this app's details page in system settings, with the result returning to onActivityResult
     * under REQUEST_PERMISSION_SETTING.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
        aBuilder.setMessage("App requires location permission for map")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //cancel
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The "package" URI with this app's package name selects its own settings
                        // page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);
                    }
                });
        aBuilder.show();
    }

    private boolean checkPlayServices() {
        boolean boolCheckService = true;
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
            boolCheckService = false;
        }
        return boolCheckService;
    }

    /**
     * Sets the multiple-template button from its flag, then maps the four combinations of the
     * order-now and for-later flags to enabled states at alpha 1.0 or 0.4. The four conditions
     * cover every case, so exactly one runs.
     */
    private void checkButtonsAsperAvailability() {
        // set multiple template btn status
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }

        // set button status as per order now / order for later availability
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
     * Changes only enabled state and alpha; the status and time labels keep what isRestOpen or the
     * dialogs wrote.
     */
    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    /**
     * An open drawer closes first; otherwise the selection is cleared before leaving.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Clearing both values means the next creation or resume starts with no delivery type
            // and no map address.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    /**
     * Shared by the back key and the multiple-template button; where the user goes depends on the
     * merchant id and the multiple-template flag.
     */
    private void ShouldAppExit() {
        // For merchant "547" both branches open BrandSelection, whatever the template flag.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            } else {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            }
        } else {
            // Other merchants with several templates go to FindRestaurant with an empty
            // "image_click" extra.
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, FindRestaurant.class).putExtra("image_click", ""));
            } else {
                // With a single template the app closes: finishAffinity finishes this task's
                // activities, the home screen is launched, and System.exit ends the process.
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
     * Chooses the login or logout item from the stored login state, and hides the offers item when
     * there are none.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }

        // Only an empty SHOW_OFFERS array hides the item; otherwise it keeps its menu default.
        if (Constants.SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    /**
     * Handles login, logout and offers; other ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionLogIn) {
            startActivity(new Intent(this, LoginRegister.class));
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
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            // Logging out clears preferences, resets MERCHANT_ID to the major
                            // merchant id, deletes the local table data and restarts from Splash.
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            // Opens the offers dialog when offers exist; otherwise shows a toast.
            if (!(Constants.SHOW_OFFERS.length == 0) && !(Constants.SHOW_OFFERS == null))
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            else
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Order history needs only the login flag; the address book also needs a non-empty client
     * token, the same rule used in onClick. Any other item only closes the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(this, OrderHistory.class));
            } else {
                startActivity(new Intent(this, LoginRegister.class));
            }
        } else if (id == R.id.nav_addressBook) {
            // A missing token sends the user to login even when the login flag is set.
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                    !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(this, AddressBook.class));
            } else {
                startActivity(new Intent(this, LoginRegister.class));
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Public with a View parameter so a layout click can call it: stores the current time as the
     * order time, shows it, and copies it to Constants.hhMM.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        // Replacing the label also removes any "Select Pre-order time" text, so the menu gate
        // passes.
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    /**
     * Offers the restaurant's pre-order slots from Constants.listRestTimings in a bottom dialog;
     * with no slots, pre-order is switched off instead.
     */
    public void BtnSelectPreOrder(View view) {

        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // With no slots the button is disabled and KEY_ORDER_FOR_LATER is saved false, so a later
        // onResume keeps pre-order disabled.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(this, "No pre-order time available now");

        } else {

            // Final so the listeners below can dismiss it.
            final Dialog dialogSelectPreOrderTime = new Dialog(MainActivity.this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
            // Copies the window's current attributes and then overrides size, animation and
            // gravity, so the dialog spans the width at the bottom.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background
            // shows.
            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

            RecyclerView recyclerView = (RecyclerView) dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);

            // The adapter shares the static list, so the checked marks set here persist in
            // Constants.listRestTimings after the dialog closes.
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    // Builds "<day of month> <short month> | <slot name>"; SimpleDateFormat("MMM")
                    // uses the default locale.
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DATE) + " " +
                            new SimpleDateFormat("MMM").format(calendar.getTime()) +
                            " | " + name;
                    // Marks only the tapped position checked and clears the rest, so exactly one
                    // slot is selected.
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

            // Confirms the checked slot: saves it as the order time, shows it, copies it to
            // Constants.hhMM and closes the dialog.
            Button btnTimeSelected = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires that a slot was tapped at least once before.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        // The label is rebuilt from the checked item's getTime, not from the name
                        // passed to the tap callback.
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {

                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DATE) + " " +
                                        new SimpleDateFormat("MMM").format(calendar.getTime()) +
                                        " | " + Constants.listRestTimings.get(i).getTime();

                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                Constants.hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            } else {
                                // Unchecked items are cleared again, leaving only the applied slot
                                // marked.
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
            // The adapter is attached after the listeners are set, then the dialog is shown.
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }

    /**
     * Returns true only when the device is online and the GPS provider is on. Otherwise it shows a
     * dialog or a toast and returns false, so the gps icon goes no further.
     */
    private boolean checkGpsSettings() {
        boolean gpsEnabled = false;
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider counts; network-based location alone still leads to the
            // dialog.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsEnabled = true;
            } else {
                // Enable only opens the system location settings; nothing re-checks on return, so
                // the user taps the gps icon again.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..")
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
                aBuilder.show();
            }
        } else {
            Toast.makeText(MainActivity.this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return gpsEnabled;
    }

    /**
     * Dispatches clicks from the views wired in loadViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoForMenu:
                // Both branches copy the stored address to Constants.mapAddress before the
                // login-specific gate.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                } else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;

            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;

            // The gps flow needs connectivity and GPS on first, then permission; the map flow
            // skips the GPS check.
            case R.id.imgIcon://gps
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }

                break;

            // Falls through, so the map icon and the pickup-location layout behave the same.
            case R.id.imgIcon_2://map

            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
                // When ConstantMethods.checkSDKVersion returns true, location permission is
                // checked before opening the map; otherwise the map opens directly.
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

            // Same rule as the drawer item: login flag plus a non-empty client token, else login.
            case R.id.imgIcon_3:
            case R.id.layoutGotoAddressbook:
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                        !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(this, AddressBook.class));
                } else {
                    startActivity(new Intent(this, LoginRegister.class));
                }
                break;
        }
    }

    /**
     * Requests location permission when neither permission is held, or continues the flow chosen
     * by gpsOrMap.
     */
    private void checkPermissions() {
        // Requests only when both fine and coarse are missing; holding either one continues
        // directly.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult under MY_PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            }, MY_PERMISSION_REQUEST_CODE);
        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }
    }

    /**
     * Starts a GPS lookup and checks Constants.lat / Constants.lng 1.5 seconds later. checkLatLong
     * calls back here while either value is still null, so each round creates a fresh
     * GetGPSAddress. The cycle repeats every 1.5 seconds until both are set or the screen is
     * destroyed.
     */
    private void checkGpsAddress() {
        // Created only for its side effect; the instance is not kept, and the result is read later
        // from Constants.lat and Constants.lng.
        new GetGPSAddress(MainActivity.this);
        // give the GPS lookup time to fill Constants.lat / Constants.lng
        gpsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);
    }

    /**
     * Either polls again or starts the two lookups that follow a known location.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);

        // Once both coordinates are known, validation and reverse geocoding run at the same time
        // and each ends in setSwitchToggle, so the screen may render twice, in either order.
        if (Constants.lat == null || Constants.lng == null) {
            checkGpsAddress();
        } else {
            // Check validate Zone
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // Show Address
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            // Start service and update UI to reflect new location
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            // With a null handler, onReceiveResult is not posted to the main thread, which is why
            // the receiver wraps its work in runOnUiThread.
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

            Log.e("StartingService", "Starting Service");
            // The service reports back through the receiver passed in the intent.
            startService(intent);
        }
    }

    // Receives the address resolved from the GPS location
    class AddressResultReceiver extends ResultReceiver {

        /**
         * Passing a null handler means results are delivered on the thread that sends them.
         */
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Result code 0 takes the address from the "location" extra; any other code stores a fixed
         * error message. Both mark the map address selected and re-render.
         */
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            if (resultCode == 0) {
                // When we get the formatted address
                Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                // Preferences and views are updated on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Show full address
                        String temp = null;
                        // Joins the parts with commas only, unlike the map-picker text, which adds
                        // a line break after the street.
                        temp = locationModel.getThrough_fair() + ","
                                + locationModel.getStreet() + ","
                                + locationModel.getCity() + ","
                                + locationModel.getState() + "," + locationModel.getCountry();

                        Log.i("getStreet", temp);
                        // The map flag makes setSwitchToggle show this address with the
                        // validation's min order and distance.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
                        Log.i("setSwitchToggle", "AddressResultReceiver");

                        setSwitchToggle();
                    }
                });

            } else {
                // When get any problem or error
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's error text is only logged; the stored address is a fixed
                        // message.
                        String temp = null;
                        temp = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", temp);

                        // The error message is stored as a selected address, so the delivery
                        // branch still renders, with this message as the address text.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                                String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();
                    }
                });


            }

        }

    }

    /**
     * Gates the menu for the new login. Offline shows an OK dialog; pickup checks only the time
     * label; delivery checks the address text, the deliverable flag, then the time. An empty or
     * unknown delivery type does nothing.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(this)) {

            // Pickup skips every address check.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {

                // Merchant "547" goes straight to the menu; other merchants must have replaced the
                // "Select Pre-order time" label with a chosen time.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(this, RestaurentCategoryMenu.class));
                } else {
                    // Any label containing "Select" blocks the menu.
                    if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(this, RestaurentCategoryMenu.class));
                    }
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // Rejects an empty address, one containing Constants.strCouldnotConnect, or any
                // text containing "null", such as an address assembled from missing parts.
                if (txtShowAddress_.getText().toString().equals("") ||
                        txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) ||
                        txtShowAddress_.getText().toString().contains("null")) {
                    Toast.makeText(MainActivity.this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the stored flag written by validateNewLoginAddress, so an HTTP error or
                    // network failure also blocks here.
                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {

                        // After the address checks, merchant "547" skips the time check.
                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(this, RestaurentCategoryMenu.class));
                        } else {
                            if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                            } else {
                                startActivity(new Intent(this, RestaurentCategoryMenu.class));
                            }
                        }

                    }
                }

            }

        } else {
            // Offline is checked first, so nothing else is evaluated without a connection.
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
     * Gates the menu for the old login: a delivery type must be chosen and the time label must not
     * ask for a pre-order time. Connectivity is checked last, and there is no address or
     * deliverability check.
     */
    private void checkAndGoOldLoginFlow() {
        // An empty delivery type is the state left by onCreate and onBackPressed before the switch
        // or an address sets one.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else if (txtTime.getText().toString().contains("Select") ||
                txtTime.getText().toString().trim().equals("Select Pre-order time")) {
            ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
        } else {
            // Only after both checks pass is connectivity tested, with the same OK dialog as the
            // new-login gate.
            if (ConstantMethods.isInternetAvailable(this)) {
                startActivity(new Intent(this, RestaurentCategoryMenu.class));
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

    /**
     * Wraps the base context with Calligraphy so its font injection applies to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
