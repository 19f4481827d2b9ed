/*
 * Main ordering screen: the user chooses pickup or delivery, sets a delivery address by GPS, by
 * map pick or from the address book, chooses to order now or a pre-order time, and then opens the
 * menu. Most state lives in PreferenceStorage keys (delivery type, map address and its "selected"
 * flag, minimum order, distance, deliverable flag, selected time), plus static fields on
 * Constants. setSwitchToggle reads those keys and renders them through setData, and it runs again
 * after each source writes them: onResume, a switch change, the address-validation response, the
 * map-picker result and the geocode receiver. The GPS path runs onClick, checkGpsSettings,
 * checkPermissions, checkGpsAddress, scheduleLatLongCheck and checkLatLong, which starts both
 * validateNewLoginAddress and the geocode service. The menu button then checks the delivery type,
 * address, deliverable flag and chosen time before it starts RestaurentCategoryMenu.
 */
package com.valbenor.activity;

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
import com.valbenor.R;
import com.valbenor.activity.GPSAddress.GetGPSAddress;
import com.valbenor.activity.getlocation.GeocodeAddressIntentService;
import com.valbenor.activity.getlocation.LocationModel;
import com.valbenor.activity.getlocation.MarkerActivity;
import com.valbenor.adapters.ShowPreOrderTimeAdapter;
import com.valbenor.pojo.Map.ValidateAddress;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.Dialogs;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.MainActivityView;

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
 * One activity acts as listener for drawer items and for every clickable view it registers; all
 * view clicks go through the single onClick switch, keyed by view id.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Request code passed to requestPermissions in checkPermissions; onRequestPermissionsResult
     * resumes the pending GPS or map action only for this code.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code given to the Play services error dialog in checkPlayServices; onActivityResult
     * has no branch for it, so the dialog's result is not acted on here.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private Switch switchToggle;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    private TextView txtTime, txt_cuisine, txtDelTime, txtMinAmount, txtDist, txtRestStatus, txtSwitchOff, txtSwitchOn, txtShowAddress_, txtIsOrderDeliverdToAddress;
    private LinearLayout layoutPickupLocation, layoutGotoAddressbook, layoutShowAddress, layoutDontShowAddress, layoutShowPreOrder, layoutShowMapIcons;
    /**
     * Reassigned to a fresh instance on each pre-order tap and confirm, so the day and month
     * prefix always reflect the moment of the tap, not the moment the dialog opened.
     */
    private Calendar calendar;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private LocationModel locationModel;
    PreferenceStorage preferenceStorage;
    /**
     * Empty until a time is tapped in the pre-order dialog; the confirm button treats an empty
     * value as "nothing selected" and shows a toast instead of saving.
     */
    private String selectedPreOrderTime = "";
    private SliderLayout sliderLayout;
    /**
     * Holds "gps" or "map", set in onClick before permissions are checked, so that a later grant
     * in onRequestPermissionsResult knows which action to resume; empty until the first tap, in
     * which case a grant resumes nothing.
     */
    private String gpsOrMap = "";
    /**
     * Set to true when any pre-order time is tapped; this class does not reset it.
     */
    private boolean isPreOrderChecked = false;
    /**
     * One shared handler for the coordinate polling so that onDestroy can drop every pending check
     * with a single removeCallbacksAndMessages(null) call.
     */
    private final Handler gpsHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(this);
        // Each new instance starts with no map address selected, an empty delivery type and the
        // current time, so choices from an earlier visit do not carry over; the first
        // setSwitchToggle therefore takes its last branch until the user picks something.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());

        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title is the restaurant name stored earlier in preferences; an absent value
        // shows whatever getStringData returns for a missing key.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's hamburger icon; syncState must follow so
        // the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens on every creation when Constants.SHOW_OFFERS has at least one
        // entry; the options menu hides its offer item under the same empty check.
        if (Constants.SHOW_OFFERS.length > 0)
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        // init runs after the toolbar and drawer are set up because it relies on the content view
        // being inflated.
        init();
    }

    private void init() {

        // loadViews must come first: isRestOpen and newLoginParametersUpdate write to the buttons,
        // text views and layouts it looks up.
        loadViews();
        loadSliderImages();
        isRestOpen();
        // With the new-login flag the map, GPS and address-book icons are shown and a GPS lookup
        // may start right away; without it the icon row is removed from the layout.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();

        } else
            layoutShowMapIcons.setVisibility(View.GONE);
    }

    /**
     * Looks up every view this activity touches and registers the activity as click listener on
     * the icons, the two action buttons and the two address layouts; btnNow and btnPreOrder get no
     * listener here.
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
        // The cuisine label is filled once here from the stored restaurant type and is not
        // refreshed on resume.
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
     * Builds an image carousel from three local drawables. The map keys are only labels stored in
     * each slide's bundle; because HashMap iteration order is unspecified, the slide order is not
     * guaranteed to match the put order.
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

            // Each slide gets its own Bundle holding its key under "extra", so a click on a slide
            // can tell which image it was.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 5000 ms. Auto cycling is stopped and restarted 3000 ms later on a
        // separate Handler, not gpsHandler, so onDestroy does not cancel this restart.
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
     * Maps the two stored flags, order now and order for later, to four button states; a disabled
     * button is dimmed to alpha 0.3. Example: now false and later true disables Now, enables
     * Pre-Order and sets txtTime to "Select Pre-order time", which the menu-button checks then
     * reject until a time is picked.
     */
    private void isRestOpen() {
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // For merchant id "547" the closed message drops the pre-order hint, matching
            // newLoginParametersUpdate, which hides the pre-order section for that id.
            if (Constants.MERCHANT_ID_Major.equals("547"))
                temp = "Restaurant closed.";
            setButtonStatusForOrder(false, 0.3f, false, 0.3f, temp, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547"))
                temp = "Restaurant closed.";
            setButtonStatusForOrder(false, 0.3f, true, 1.0f, temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "";
            // With both flags set there is no status message and the time label shows the current
            // time, so the "Select" check in the menu flows passes without a pre-order choice.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547"))
                temp = "";
            // Only ordering now is possible: Pre-Order is dimmed and the time label shows the
            // current time.
            setButtonStatusForOrder(true, 1.0f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * For merchant id "547" the pre-order section is hidden and txtTime is cleared, which keeps
     * the menu flows from blocking on a "Select" time label. A GPS lookup then starts if either
     * coordinate is already set, though checkLatLong keeps polling until both are.
     */
    private void newLoginParametersUpdate() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }

        if ((Constants.lat != null) || (Constants.lng != null)) {
            checkGpsAddress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        // Re-renders on every return to the screen, for example after the address book, the
        // location settings screen or the permission settings.
        setSwitchToggle();
        // Runs after setSwitchToggle and the earlier isRestOpen, so on resume its 0.4 alpha values
        // replace the 0.3 values isRestOpen set in onCreate; it changes only the buttons, not the
        // texts.
        checkButtonsAsperAvailability();
    }

    /**
     * Chooses what to render in priority order: a selected map address first, then a stored PICKUP
     * or DELIVERY type, then nothing chosen. Once the listener below is registered, the setChecked
     * call inside setData fires it whenever the switch state actually changes, so one render can
     * trigger a nested render. Example: map address selected while the switch is on calls
     * setChecked(false), which stores DELIVERY, clears the map flag and renders again through the
     * DELIVERY branch before the outer setData finishes.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // Map-address branch: delivery mode, using the minimum order, distance and deliverable
            // flag that validateNewLoginAddress stored for that address.
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        } else if (!(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null)) && !preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                // Pickup uses the restaurant's own address and passes "--" for minimum order and
                // distance, which setData shows without a KM suffix and stores as an empty minimum
                // amount; pickup is always treated as deliverable.
                setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS), true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), "--", "--", true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                boolean layShow, layDontShow;
                String tempAddress;
                String deliveryTime;
                String minOrder;
                String minDist;
                boolean canBeDelToAdd;

                // New login uses the values derived from the validated map address; old login
                // falls back to the restaurant-wide minimum order and delivery distance and always
                // counts as deliverable.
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
                    // Placeholder address for the old-login case; it lands in txtShowAddress_,
                    // whose layoutShowAddress is hidden in this case because layShow is false.
                    tempAddress = "old login";
                    deliveryTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    canBeDelToAdd = true;
                }
                setData(false, Constants.DELIVERY, tempAddress, layShow, layDontShow, deliveryTime, minOrder, minDist, canBeDelToAdd);
            }
        } else {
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
            // Nothing chosen yet: the delivery type is written back as empty, which
            // checkAndGoOldLoginFlow rejects and checkAndGoNewLoginFlow matches with neither
            // branch, so the menu button does nothing until a choice is made.
            setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), layShow, layDontShow, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER), preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST), canBeDelToAdd);

        }

        // A new listener replaces the old one on each call. On means PICKUP, off means DELIVERY;
        // both clear the map-selected flag so the render that follows goes by the stored type
        // rather than the map branch.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting the state it already has does not fire the listener again, because a
                    // CompoundButton only notifies on an actual change, so this line does not
                    // recurse.
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    // The label for the active mode turns red and the other turns white; the
                    // unchecked branch swaps the two colors.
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
                        currentLocation += ", " + city;
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += " - " + postalCode;
                    } else {
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += ", " + postalCode;
                    }
                    if (!TextUtils.isEmpty(state)) {
                        currentLocation += ", " + state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        currentLocation += ", " + country;
                    }
                }
                // The map flag is set true on success and on failure alike, so setSwitchToggle
                // takes the map branch and shows either the built address or the failure text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }

            // Validation runs whenever internet is available, even if geocoding failed, so the
            // minimum order, distance and deliverable flag still follow the coordinates.
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Asks Geocoder with the device's default locale for one result and returns the first. An
     * IOException, for example from no network or no geocoder backend, is logged and null is
     * returned, which getGPSLocation treats as failure.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        Address address = null;

        try {
            // 1 = maximum number of results
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Sends the coordinates as one "lat,lng" string, e.g. 18.52 and 73.85 become "18.52,73.85",
     * with the API keys, the stored client token and the selected merchant id. enqueue runs the
     * call asynchronously and Retrofit delivers the callbacks on the main thread, so the UI can be
     * updated directly there.
     */
    private void validateNewLoginAddress(final double lat, final double lng) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" means the address is deliverable. Any other code still stores the
                    // returned minimum order and distance but clears the deliverable flag, so
                    // setData shows "Sorry, we do not deliver here" and checkAndGoNewLoginFlow
                    // refuses to continue.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    // Both code branches set the type to DELIVERY before this render, so the
                    // screen switches to delivery mode with the new values.
                    setSwitchToggle();
                } else {
                    // An HTTP error only clears the flag and does not re-render, so the displayed
                    // values stay as they were until the next setSwitchToggle, for example on
                    // resume.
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
     * Sets Constants.shouldValidate before MarkerActivity starts with request code 1. Offline, a
     * dialog opens whose Retry calls this method again, so it repeats until a connection exists or
     * the user picks Stay Here.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            Constants.shouldValidate = true;
            Intent intent = new Intent(this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            goToMapForLocationPickup();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Sets the enabled flag and alpha of each order button as a pair; the last argument goes to
     * the time label and the one before it to the status label.
     */
    private void setButtonStatusForOrder(boolean stat1, float value, boolean stat2, float value2, String statSetMsg, String enabledInitXedText) {
        btnNow.setEnabled(stat1);
        btnNow.setAlpha(value);
        btnPreOrder.setEnabled(stat2);
        btnPreOrder.setAlpha(value2);
        txtTime.setText(enabledInitXedText);
        txtRestStatus.setText(statSetMsg);
    }

    /**
     * Single renderer for the address area, and it has side effects: it writes KEY_DELIVERY_TYPE
     * and KEY_REST_ORDER_MIN_AMOUNT, and its first setChecked can trigger the switch listener and
     * a nested setSwitchToggle.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt, boolean layoutShowAdd, boolean layoutDontShowAdd, String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        // An empty address is replaced by Constants.gpsErrorMsg before display, so the label is
        // never blank.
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
        // A "--" distance is shown as is; anything else gets a unit, e.g. "3.2" becomes "Distance
        // \n 3.2 KM".
        if (minDist.contains("--"))
            txtDist.setText("Distance \n " + minDist);
        else
            txtDist.setText("Distance \n " + minDist + " KM");

        // Normalized after display: an empty or "--" minimum is shown as given but stored as an
        // empty string, so pickup stores no minimum amount.
        if (minOrder.equals("") || (minOrder.equals("--")))
            minOrder = "";

        // INVISIBLE rather than GONE keeps the warning's space in the layout, so the screen does
        // not shift when deliverability changes.
        if (canBeDelToAdd) {
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }

        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);

        Log.i("setData", "setToggleStatus = " + setToggleStatus + " \n setDelType = " + setDelType + " \n addressTxt = " + addressTxt + " \n layoutShowAdd = " + layoutShowAdd + " \n layoutDontShowAdd = " + layoutDontShowAdd + " \n delTime = " + delTime + " \n minOrder = " + minOrder + " \n minDist = " + minDist + " \n canBeDelToAdd = " + canBeDelToAdd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The map-picker result is recognized by its result code, not its request code. Its
        // LocationModel fields are joined with commas and a line break before the city, and stored
        // as the selected map address before the re-render.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n" + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }
        // Request code 1 is also the one used to start MarkerActivity, so a RESULT_OK from it is
        // read here as a Place Picker result and only logged.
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
        // Any single granted permission, fine or coarse, counts as granted. showRationale keeps
        // the answer for the last denied permission checked, and only on API 23 and up. Example:
        // fine denied and coarse granted still resumes the pending action; both denied with no
        // rationale leads to the settings dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                boolean showRationale = false;
                boolean granted = false;
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale && Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    }
                }
                // no rationale to show, e.g. the permission was denied with "Do not ask again"
                if (!granted && !showRationale) {
                    dialogForLocationPermission();
                }

                // The pending "gps" or "map" action is resumed only when permission is granted.
                if (granted) {
                    if (gpsOrMap.equals("gps")) {
                        checkGpsAddress();
                    } else if (gpsOrMap.equals("map")) {
                        goToMapForLocationPickup();
                    }
                }
                break;
            }
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            }
        }
    }

    /**
     * Cannot be dismissed by tapping outside. "Grant Permission" opens this app's system details
     * page, built from a package URI; nothing re-checks the permission on return, so the user has
     * to tap the icon again.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("App requires location permission for map")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);
                    }
                });
        builder.show();
    }

    /**
     * Returns true only when Play services report SUCCESS. A recoverable error shows the
     * resolution dialog; any other error shows a toast and finishes the activity. Both failure
     * cases return false.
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
     * Runs on every resume. It shows the multiple-template button from its stored flag and repeats
     * the four order-flag combinations of isRestOpen, touching only the buttons and dimming
     * disabled ones to 0.4.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, true, 1.0f);
        } else if ((!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER))) {
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, false, 0.4f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, true, 1.0f);
        }
    }

    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    /**
     * Back first closes an open drawer. Otherwise it clears the delivery type and map flag, so the
     * next MainActivity starts unchosen, and then leaves through ShouldAppExit.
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
     * Merchant id "547" goes to BrandSelection whatever the multiple-template flag says. Other
     * merchants with multiple templates go to FindRestaurant with an empty "image_click" extra.
     * Otherwise every activity in the task is finished, the home screen is launched and
     * System.exit(0) ends the process. The multiple-template button uses this same method.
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
        // Exactly one of Log In or Log Out is visible, depending on the stored login state; the
        // menu is built from scratch each time it is created.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }

        if (Constants.SHOW_OFFERS.length == 0)
            menu.findItem(R.id.actionOffer).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionLogIn) {
            startActivity(new Intent(this, LoginRegister.class));
            return true;
        } else if (id == R.id.actionLogOut) {
            // Confirming log out clears stored login data, resets Constants.MERCHANT_ID to the
            // major id, deletes local table data and restarts at Splash; this activity is not
            // finished here.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do yo want to log out?")
                    .setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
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
            builder.show();
            return true;
        } else if (id == R.id.actionOffer) {
            // Opens the offers dialog when offers exist, otherwise shows a toast; the menu item is
            // hidden in that empty case anyway.
            if (Constants.SHOW_OFFERS.length != 0 && Constants.SHOW_OFFERS != null)
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            else
                ConstantMethods.ShowToastMsg(this, "Currently No offers available");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Order history needs only the login flag; the address book also needs a non-empty client
        // token. Both send the user to LoginRegister otherwise.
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

        // The drawer closes after any item, including ids not handled above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stores the current time as the selected delivery time, shows it and copies it to
     * Constants.hhMM. This replaces any "Select Pre-order time" text, so the menu-button checks
     * pass afterwards.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    /**
     * With no timings in the shared static list, pre-ordering is switched off and
     * KEY_ORDER_FOR_LATER is saved as false, so checkButtonsAsperAvailability keeps Pre-Order
     * disabled on later resumes. Otherwise a bottom-anchored, full-width, untitled dialog lists
     * the timings.
     */
    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(this, "No pre-order time available now");
        } else {
            final Dialog dialogSelectPreOrderTime = new Dialog(this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The current window attributes are copied first so that only width, height, animation
            // and gravity change and the rest stay as the dialog defined them.
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            // A transparent decor background lets the layout's own shape show instead of the
            // default dialog frame.
            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView recyclerView = (RecyclerView) dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter works directly on Constants.listRestTimings, so checked states persist
            // across dialog openings. A tap builds "<day> <month> | <time>": tapping "19:30" on 5
            // March gives "5 Mar | 19:30", with the month name in the default locale. Only the
            // tapped index stays checked, then the list refreshes.
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String time) {
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + time;
                    for (int k = 0; k < Constants.listRestTimings.size(); k++) {
                        if (position == k) {
                            Constants.listRestTimings.get(k).setChecked(true);
                            isPreOrderChecked = true;
                        } else
                            Constants.listRestTimings.get(k).setChecked(false);
                    }
                    showPreOrderTimeAdapter.notifyDataSetChanged();
                }
            });

            Button btnTimeSelected = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Confirm needs a non-empty selection. It rebuilds the string from the checked
                    // item with the current date, saves it as the delivery time, shows it, copies
                    // it to Constants.hhMM and dismisses the dialog; unchecked entries are
                    // explicitly cleared.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + Constants.listRestTimings.get(i).getTime();
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                Constants.hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            } else
                                Constants.listRestTimings.get(i).setChecked(false);
                        }
                    } else {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select time");
                    }
                }
            });

            Button btnCancleTime = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnCancleTime);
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
     * Returns true only when internet is available and the GPS provider is on; the network
     * location provider alone does not count. Otherwise it shows a dialog offering location
     * settings, or a toast when offline, and returns false.
     */
    private boolean checkGpsSettings() {
        boolean isLocationAvailable = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (isGPSEnabled) {
                isLocationAvailable = true;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Your device location is off!! \nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
                builder.show();
            }
        } else {
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return isLocationAvailable;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgIcon:
                // gpsOrMap is set only after the GPS check passes, so a failed check leaves the
                // earlier pending action unchanged.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
                // The map icon and the pickup layout share this path: when the SDK check holds,
                // permission is checked through ConstantMethods first, otherwise the picker opens
                // directly.
                if (ConstantMethods.checkSDKVersion(this)) {
                    if (ConstantMethods.checkLocationPermission(this)) {
                        goToMapForLocationPickup();
                    } else
                        checkPermissions();
                } else {
                    goToMapForLocationPickup();
                }
                break;
            case R.id.imgIcon_3:
                // The address book icon and the address-book layout use the same gate as the
                // drawer item: logged in and a non-empty client token, else LoginRegister.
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

            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;

            case R.id.btnGoForMenu:
                // Both paths copy the stored map address to Constants.mapAddress before checking,
                // so the value is set even if the checks then block the navigation.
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
     * Requests both location permissions only when neither is granted. If either one is granted it
     * goes straight to the action named by gpsOrMap, and nothing happens if gpsOrMap is empty.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
        } else {
            if (gpsOrMap.equals("gps"))
                checkGpsAddress();
            else if (gpsOrMap.equals("map"))
                goToMapForLocationPickup();
        }
    }

    /**
     * Creates a GetGPSAddress bound to this activity without keeping a reference, then schedules
     * the first coordinate check.
     */
    private void checkGpsAddress() {
        GetGPSAddress getGPSAddress = new GetGPSAddress(MainActivity.this);
        scheduleLatLongCheck();
    }

    private void scheduleLatLongCheck() {
        // check the coordinates again after a short delay
        gpsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        gpsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads the coordinates from static Constants fields, which this class only reads, never
     * assigns.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // Both coordinates must be non-null. Otherwise checkGpsAddress is called again, so this
        // polls every 1.5 s until both values appear or the activity is destroyed.
        if (Constants.lat != null && Constants.lng != null) {
            // Validation and the geocode service start together and both end in setSwitchToggle,
            // so the screen may render twice, in either order.
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // With a null Handler, results are delivered on whichever thread sends them, which is
            // why onReceiveResult switches to the UI thread before touching views.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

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
     * Inner class, so it can write the activity's locationModel and preferences and re-render; an
     * instance is created for each request started in checkLatLong.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 is success: the serialized LocationModel under "location" is joined
            // with commas, with no line break unlike the map-picker result. Any other code stores
            // a fixed failure text with the map flag set, so the delivery branch displays it.
            if (resultCode == 0) {
                final Address resultAddress = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
     * Internet is checked first. PICKUP: merchant "547" goes straight to the menu, others need a
     * chosen time, meaning a time label without "Select". DELIVERY: the address must be non-empty
     * and free of Constants.strCouldnotConnect and "null", then deliverable, then the same time
     * rule. Any other type, such as empty, does nothing and shows no message.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(this, RestaurentCategoryMenu.class));
                } else {
                    if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time"))
                        ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                    else
                        startActivity(new Intent(this, RestaurentCategoryMenu.class));
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The "null" test catches addresses built from absent parts, since Java string
                // concatenation turns a null field into the text "null", e.g. "null,Main St,...".
                if (txtShowAddress_.getText().toString().equals("") || txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) || txtShowAddress_.getText().toString().contains("null")) {
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else {
                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(this, RestaurentCategoryMenu.class));
                        } else {
                            if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time"))
                                ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                            else
                                startActivity(new Intent(this, RestaurentCategoryMenu.class));
                        }
                    }
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Old login only needs some delivery type and a chosen time. Connectivity is checked last
     * here, while the new-login flow checks it first, so the toasts about address or time appear
     * even when offline.
     */
    private void checkAndGoOldLoginFlow() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {
            if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time"))
                ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
            else {
                if (ConstantMethods.isInternetAvailable(this))
                    startActivity(new Intent(this, RestaurentCategoryMenu.class));
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("No Internet connection!!")
                            .setCancelable(false)
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to every view
        // inflated by this activity; it must happen here, before any view is created.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
