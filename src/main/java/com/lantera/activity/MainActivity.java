/*
 * Runs the restaurant's home screen: a banner slider, order-now and pre-order buttons, a
 * delivery/pickup switch, and ways to pick a delivery address by GPS, map or address book before
 * opening the menu. Almost all state is kept in PreferenceStorage and in static Constants fields;
 * most actions write preferences and then call setSwitchToggle, which reads them back and redraws
 * through setData. The GPS path runs checkGpsAddress, which polls Constants.lat/lng through
 * checkLatLong; checkLatLong then asks the server whether the point is deliverable and starts a
 * geocoding service whose AddressResultReceiver stores the address text. onResume repeats the
 * redraw and the button check, so changes made on other screens show up on return. The menu button
 * opens the menu only when the delivery type, address, deliverability and chosen time all pass.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.activity.GPSAddress.GetGPSAddress;
import com.lantera.activity.getlocation.GeocodeAddressIntentService;
import com.lantera.activity.getlocation.LocationModel;
import com.lantera.activity.getlocation.MarkerActivity;
import com.lantera.adapters.ShowPreOrderTimeAdapter;
import com.lantera.pojo.Map.ValidateAddress;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.Dialogs;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.MainActivityView;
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
 * The activity is its own click listener for the icons, layouts and buttons registered in
 * loadViews, and its own navigation-drawer listener. Its views are looked up once in loadViews, so
 * every method that touches a view field relies on init having run from onCreate.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {
    private SliderLayout sliderLayout;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    private TextView txt_cuisine, txtDelTime, txtDist, txtMinAmount, txtSwitchOn, txtSwitchOff, txtTime, txtRestStatus,
            txtIsOrderDeliverdToAddress, txtShowAddress_;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    /**
     * Stays empty until an item is tapped in the pre-order dialog. Because it is a field, a choice
     * made the last time the dialog was open still satisfies the empty check on the dialog's
     * confirm button.
     */
    private String selectedPreOrderTime = "";
    private Switch switchToggle;
    private LinearLayout layoutShowAddress, layoutGotoAddressbook, layoutDontShowAddress, layoutShowPreOrder,
            layoutShowMapIcons, layoutPickupLocation;
    private Calendar calendar;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Overwritten both by a map result in onActivityResult and by a geocoding result in
     * AddressResultReceiver, so it always holds the most recent of the two.
     */
    private LocationModel locationModel;
    PreferenceStorage preferenceStorage;
    /**
     * Holds "gps" or "map" to record which action asked for location permission. checkPermissions
     * and onRequestPermissionsResult read it to resume that action once permissions are handled.
     */
    private String gpsOrMap = "";
    private boolean isPreOrderChecked = false;
    /**
     * A single handler carries every pending GPS poll, so onDestroy can cancel them all with one
     * call.
     */
    private final Handler gpsHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(this);
        // Each new instance starts with no map address, no delivery type and the current time as
        // the delivery time. This makes setSwitchToggle take its "no address selected" branch
        // until the user picks something.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The offers dialog opens straight away only when offers exist; onCreateOptionsMenu hides
        // the offer action in the empty case.
        if (Constants.SHOW_OFFERS.length > 0)
            Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
        // Runs after the toolbar and drawer are wired, because init looks up and fills the
        // remaining views.
        init();
    }

    private void init() {
        // loadViews has to run first, since isRestOpen and the visibility calls below use the view
        // fields it assigns.
        loadViews();
        loadSliderImages();
        isRestOpen();
        // KEY_IS_NEW_LOGIN_AVAILABLE chooses between the flow with map, GPS and address-book icons
        // and the older flow that has no address picking on this screen.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    /**
     * Only the icons, the two layouts, the template button and the menu button are registered with
     * this activity's onClick; btnNow and btnPreOrder get no listener here.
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
     * The keys ".", ".." and "..." only make the three map entries distinct, and each is also
     * stored in the slide's bundle under "extra". HashMap iteration order is not defined, so the
     * slides are not guaranteed to appear in i3, i2, i1 order.
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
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
        // Slides change every 5000 ms. Auto-cycling is stopped first and started again after 3000
        // ms, so the first slide stays on screen for about 3 seconds before cycling begins.
        sliderLayout.setDuration(5000);
        sliderLayout.stopAutoCycle();
        // A new Handler is used here rather than gpsHandler, so onDestroy's
        // removeCallbacksAndMessages does not cancel this delayed start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }

    /**
     * Maps the four combinations of KEY_ORDER_NOW and KEY_ORDER_FOR_LATER to button states and
     * texts. For example, now=false and later=true disables btnNow at alpha 0.3, enables
     * pre-order, and sets txtTime to "Select Pre-order time". Both menu-entry checks treat any
     * txtTime containing "Select" as "no time chosen yet", so in that case the menu stays blocked
     * until a time is picked.
     */
    private void isRestOpen() {
        String temp;
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // When Constants.MERCHANT_ID_Major is "547", the status text is shortened and leaves
            // out any mention of pre-ordering.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, 0.3f, temp, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, true, 1f, temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "";
            // When both modes are open there is no status text, and the current time is shown as
            // the default delivery time.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            // If only ordering now is allowed, pre-order is dimmed and the time still defaults to
            // now; for "547" the status line stays empty.
            setButtonStatusForOrder(true, 1.0f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * For "547", the pre-order row is hidden and the time text cleared. Its menu-entry branches
     * skip the time check, so the empty text does not block it.
     */
    private void newLoginParametersUpdate() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // One non-null coordinate is enough to start the lookup here, but checkLatLong goes on to
        // validation only when both are set.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on every return to this screen. It picks up preferences
        // written elsewhere, for example by the address book or after a map pick.
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        // Applied after isRestOpen, so the disabled buttons end up at alpha 0.4 rather than 0.3.
        // The status and time texts set by isRestOpen are left as they were.
        checkButtonsAsperAvailability();
    }

    @Override
    protected void onDestroy() {
        // Removes pending checkGpsAddress polls so that checkLatLong cannot run, and start a
        // service or network call, after the activity is gone.
        gpsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Central redraw. The map-address flag is checked first, then KEY_DELIVERY_TYPE as "", PICKUP
     * or DELIVERY. A delivery type with any other value leaves the views unchanged. In every case
     * the switch listener is attached again at the end.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {/////From Map and getting address from service
            // The map-address case always shows delivery, using the minimum order and distance
            // that validateNewLoginAddress stored for that point.
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        } else {
            // No delivery type chosen yet. setData receives "" as the type and saves it again, so
            // the screen stays in this state until the user chooses something.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) ||
                    preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {////No address is selected
                String tempAddress;
                boolean layoutShowAdd, layoutDontShowAdd, canBeDelToAdd;
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    layoutShowAdd = true;
                    layoutDontShowAdd = false;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    layoutShowAdd = false;
                    layoutDontShowAdd = true;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    // In the old-login flow the address cannot be checked, so delivery is assumed
                    // to be possible and the "we do not deliver here" line stays hidden.
                    canBeDelToAdd = true;
                }
                setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                        layoutShowAdd, layoutDontShowAdd, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                        canBeDelToAdd);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                // Pickup shows the restaurant's own address. Minimum order and distance are passed
                // as "--", which setData shows without "KM" and stores as an empty minimum amount.
                setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        "--",
                        "--",
                        true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                boolean layoutShowAdd, layoutDontShowAdd, canBeDelToAdd;
                String tempAddress, deliveryTime, minOrder, distance;
                // With a new login, the map address and its validated values are used. Without
                // one, restaurant-wide minimum order and distance are shown with the placeholder
                // address text, and the address layout is hidden.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    layoutShowAdd = true;
                    layoutDontShowAdd = false;
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    deliveryTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                    distance = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                    canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    layoutShowAdd = false;
                    layoutDontShowAdd = true;
                    tempAddress = "old login";
                    deliveryTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    distance = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    canBeDelToAdd = true;
                }
                setData(false, Constants.DELIVERY,
                        tempAddress,
                        layoutShowAdd,
                        layoutDontShowAdd,
                        deliveryTime,
                        minOrder,
                        distance,
                        canBeDelToAdd);
            }
        }
        // Attached after setData, so the setChecked call inside this redraw does not reach this
        // new listener. Calling setChecked with the value the switch already has fires no
        // callback, which is what stops the listener's recursive setSwitchToggle call. If the
        // switch was on when a map address arrives, setData's setChecked(false) fires the previous
        // listener, which clears KEY_IS_MAP_ADDRESS_SELECTED and redraws as a plain delivery.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    // Switching to pickup also clears the map flag. Otherwise setSwitchToggle's
                    // first branch would win and show delivery again.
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
                    // Switching back to delivery likewise clears the map flag, so the DELIVERY
                    // branch redraws from the stored map or restaurant values.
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
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation += " - " + postalCode;
                        }
                    } else {
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation += ", " + postalCode;
                        }
                    }
                    if (!TextUtils.isEmpty(state)) {
                        currentLocation += ", " + state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        currentLocation += ", " + country;
                    }
                }
                // The map flag is set on success and on failure alike, so setSwitchToggle shows
                // the map branch either way: with the built address or with the fixed error
                // message.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            // The server check runs on the raw coordinates whatever the geocoder returned.
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Asks the platform Geocoder for at most one result, using the default locale. Returns null
     * when the lookup throws IOException or finds nothing. The call blocks while it waits.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        Address address = null;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Log.i("addresses", String.valueOf(addresses.size()));
                address = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Receives the outcome of GeocodeAddressIntentService. In checkLatLong it is created with a
     * null Handler, so onReceiveResult runs on the sender's thread. Each branch therefore moves
     * its preference writes and redraw to the UI thread.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 is handled as success; any other code is treated as a failed lookup.
            if (resultCode == 0) {
                Address resultAddress = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Fields are joined with commas as they are. A null field shows up as
                        // "null", and checkAndGoNewLoginFlow refuses any address containing
                        // "null".
                        String locationText = (locationModel.getThrough_fair()) + "," + (locationModel.getStreet()) + "," + (locationModel.getCity()) + "," + (locationModel.getState()) + "," + (locationModel.getCountry());
                        Log.i("getStreet", locationText);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            } else {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The service's error text is only logged. The stored address is always
                        // the fixed "Couldn't get the location" message.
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

    /**
     * Sends an asynchronous Retrofit request to check whether the merchant delivers to the point.
     * A body code of "1" marks the address deliverable; any other code marks it not deliverable.
     * Both outcomes store the minimum order and distance, set the type to DELIVERY and redraw. A
     * non-success HTTP status only clears the deliverable flag, without a redraw. A network
     * failure is only logged, so the previous preferences stay.
     */
    private void validateNewLoginAddress(final double latitude, final double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude + "," + longitude);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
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
                    // Retrofit on Android delivers callbacks on the main thread, so the redraw can
                    // touch views directly here.
                    setSwitchToggle();
                } else {
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Sets Constants.shouldValidate before opening MarkerActivity with request code 1. The chosen
     * location comes back to onActivityResult, which recognises it by result code
     * Constants.locationReqCode. "Retry" calls this method again, so connectivity is checked once
     * more before anything opens.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            Constants.shouldValidate = true;
            Intent intent = new Intent(MainActivity.this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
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
     * Applies one row of isRestOpen's table: enabled state and alpha for both buttons, plus the
     * time and status texts.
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
     * Sole writer of the address, delivery-time, minimum-amount, distance and deliverability
     * views. It also saves KEY_DELIVERY_TYPE and KEY_REST_ORDER_MIN_AMOUNT, so every redraw
     * overwrites both preferences. An empty address is replaced by Constants.gpsErrorMsg before
     * display.
     */
    private void setData(boolean setToggleStatus,
                         String setDelType,
                         String addressTxt,
                         boolean layoutShowAdd,
                         boolean layoutDontShowAdd,
                         String delTime,
                         String minOrder,
                         String minDist,
                         boolean canBeDelToAdd) {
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
        // A distance of "3.2" is shown as "Distance \n 3.2 KM". The placeholder "--" is shown
        // without a unit.
        if (minDist.contains("--"))
            txtDist.setText("Distance \n " + minDist);
        else
            txtDist.setText("Distance \n " + minDist + " KM");
        // Applied after the text is shown, so "--" stays visible on screen while the stored
        // minimum amount becomes empty.
        if (minOrder.equals("") || minOrder.equals("--")) {
            minOrder = "";
        }
        if (canBeDelToAdd) {
            // INVISIBLE rather than GONE keeps the line's space in the layout, so the views around
            // it do not shift when the message appears.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches on the result code, not the request code, so any returning activity that reports
        // Constants.locationReqCode is read as a map pick. The intent must carry a "location"
        // LocationModel. A "\n" after the street makes the stored address span two lines.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n" + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }
        // Request code 1 is the same code used to open MarkerActivity. A RESULT_OK reply is read
        // as a PlacePicker result, and its address is only logged.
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

    /**
     * Request code used by checkPermissions for the fine and coarse location request, and matched
     * in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                boolean showRationale = true;
                for (int i = 0; i < permissions.length; i++) {
                    String perm = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= 23) {
                        showRationale = shouldShowRequestPermissionRationale(perm);
                        if (!showRationale || !Manifest.permission.WRITE_CONTACTS.equals(perm)) {
                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    }
                }
                if (!showRationale) {
                    dialogForLocationPermission();
                }
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                }
            }
            break;
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }

    /**
     * Opens this app's system details page through a "package:" URI, so the user can grant
     * location there. The return arrives in onActivityResult under
     * Constants.REQUEST_PERMISSION_SETTING.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(this);
        aBuilder.setMessage("App requires location permission for map").setCancelable(false)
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
     * Returns true only when Play services report SUCCESS. A recoverable error shows Google's
     * resolution dialog; any other error shows a toast and finishes the activity. Both failure
     * paths return false.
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
     * Repeats isRestOpen's four-way choice but sets only enabled state and alpha, at 0.4, leaving
     * the texts alone. The multiple-template button is shown only when KEY_IS_MULTIPLE_TEMPLATE is
     * set.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, true, 1.0f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, false, 0.4f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, true, 1.0f);
        }
    }

    /**
     * Same as the first four steps of setButtonStatusForOrder, without touching any text.
     */
    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press. Otherwise the delivery type and map flag are
        // cleared before leaving, so an address picked here is not carried over.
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
     * For "547", both branches start BrandSelection. For other merchants with multiple templates,
     * FindRestaurant opens with an empty "image_click" extra. In those cases this activity stays
     * in the back stack. Otherwise every activity in the task is finished, the home screen is
     * shown and System.exit(0) ends the process. Also reached from btnShowMultipleTemplates.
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
        // Exactly one of log in and log out is visible, chosen from the stored login flag when the
        // menu is built.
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
        int id = item.getItemId();

        if (id == R.id.actionLogIn) {
            startActivity(new Intent(MainActivity.this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("Do yo want to log out?").setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Logging out clears stored login data, resets Constants.MERCHANT_ID
                            // to the major merchant id, deletes local table data and goes back to
                            // Splash.
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            // Opens the offers dialog when offers exist, otherwise shows a short toast.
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
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_orderHistory) {
            // Order history needs only the login flag. The address-book item below also needs a
            // non-empty client token, the same rule onClick applies to imgIcon_3.
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(MainActivity.this, OrderHistory.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        } else if (id == R.id.nav_addressBook) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                    !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(MainActivity.this, AddressBook.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        }

        // The drawer closes after any item, including ones that have no handler here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stores the current time as the selected delivery time and shows it. This replaces any
     * "Select…" prompt, so the menu-entry time checks pass. Constants.hhMM gets the same value for
     * use elsewhere.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // With no timings, pre-order is turned off and KEY_ORDER_FOR_LATER is saved as false, so
        // later checks in this screen also treat pre-order as closed.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(MainActivity.this, "No pre-order time available now");
        } else {
            // A title-less dialog pinned to the bottom at full width, using DialogAnimation and a
            // transparent background.
            final Dialog dialogSelectPreOrderTime = new Dialog(MainActivity.this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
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
            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this, Constants.listRestTimings,
                    new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                        @Override
                        public void clickonItem(int position, String time) {
                            calendar = Calendar.getInstance();
                            selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + time;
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
                    // Confirming needs a non-empty selectedPreOrderTime. The stored value is then
                    // rebuilt from the checked item in the list rather than from the tapped
                    // string.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM").format(calendar.getTime())
                                        + " | " + Constants.listRestTimings.get(i).getTime();
                                // Saves the chosen slot to preferences, shows it in txtTime and
                                // copies it to Constants.hhMM before closing the dialog.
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
                    // Cancel only closes the dialog; check marks set by taps stay on the shared
                    // Constants.listRestTimings entries.
                    dialogSelectPreOrderTime.dismiss();
                }
            });
            // The adapter is attached after both buttons are wired, just before the dialog is
            // shown.
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }

    /**
     * Returns true only when the internet is reachable and the GPS provider is on. Otherwise it
     * shows a dialog or toast and returns false straight away; the method has already returned by
     * the time the user acts on the dialog.
     */
    private boolean checkGpsSettings() {
        boolean checkgps = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                checkgps = true;
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return checkgps;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgIcon:
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
                if (ConstantMethods.checkSDKVersion(MainActivity.this)) {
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
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                        !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;
            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;
            case R.id.btnGoForMenu:
                // Both branches copy the current address into Constants.mapAddress; only the
                // validation flow that follows differs.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                } else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;
        }
    }

    /**
     * The request is made only when neither fine nor coarse location is granted, so either one
     * counts as enough. With access already present, the action recorded in gpsOrMap runs at once.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{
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
        // Each call creates a new GetGPSAddress and keeps no reference to it. Any result reaches
        // this class only through Constants.lat and Constants.lng.
        new GetGPSAddress(this);
        // Give the GPS lookup time to fill Constants.lat / Constants.lng before reading them
        gpsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);
    }

    /**
     * With both coordinates set, it validates them on the server and starts the geocoding service
     * in parallel. Otherwise it calls checkGpsAddress again, which polls once more after another
     * 1500 ms. Polling goes on until both values appear or onDestroy clears gpsHandler.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        if (Constants.lat != null && Constants.lng != null) {
            // Constants.lat and Constants.lng are unboxed to double here; the null check above
            // makes that possible.
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // A null Handler means the service's result is delivered on the service's thread,
            // which is why AddressResultReceiver moves its work onto the UI thread.
            MainActivity.AddressResultReceiver mResultReceiver = new MainActivity.AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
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
     * Requires a connection, then checks by delivery type. Pickup needs only a chosen time, except
     * for "547". Delivery also needs a usable address and the deliverable flag. An empty delivery
     * type matches neither branch, so nothing happens.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else if (!txtTime.getText().toString().contains("Select") &&
                        !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The address is rejected when it is empty, contains Constants.strCouldnotConnect,
                // or contains "null". Each of these is text the address code can produce when
                // lookup data is absent.
                if (!txtShowAddress_.getText().toString().equals("") && !txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) &&
                        !txtShowAddress_.getText().toString().contains("null")) {
                    // The server said this point is outside delivery, so the user must pick
                    // another address before continuing.
                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        } else if (!txtTime.getText().toString().contains("Select") &&
                                !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        } else {
                            ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                        }
                    }
                } else {
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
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
     * Checks run in this order: a delivery type must be set, then a time must be chosen, and only
     * then is the connection tested. The old flow does not check the address or whether the order
     * can be delivered.
     */
    private void checkAndGoOldLoginFlow() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else if (!txtTime.getText().toString().contains("Select") &&
                !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
            if (ConstantMethods.isInternetAvailable(this)) {
                startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                aBuilder.show();
            }
        } else {
            ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
