/*
 * Runs the store's home screen, where the user picks pickup or delivery, sets a delivery address
 * by GPS, map or address book, chooses order-now or a pre-order time, and then enters the menu.
 * Almost all state lives in PreferenceStorage and in static Constants fields shared with other
 * screens. Each location source writes an address and flags there and then calls setSwitchToggle,
 * which reads them back and draws everything through setData. onCreate resets the delivery choice,
 * and init fills the views and sets the order buttons from the stored open flags; under the new
 * login flow a GPS poll on gpsHandler then starts server validation and reverse geocoding in
 * parallel. onResume redraws on each return, and the menu button runs checkAndGoNewLoginFlow or
 * checkAndGoOldLoginFlow, which open RestaurentCategoryMenu only when the address, deliverability
 * and time checks pass.
 */
package com.galralor.activity;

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
import com.galralor.R;
import com.galralor.activity.GPSAddress.GetGPSAddress;
import com.galralor.activity.getlocation.GeocodeAddressIntentService;
import com.galralor.activity.getlocation.LocationModel;
import com.galralor.activity.getlocation.MarkerActivity;
import com.galralor.adapters.ShowPreOrderTimeAdapter;
import com.galralor.pojo.Map.ValidateAddress;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.Dialogs;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.MainActivityView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the home screen and acts as its own drawer, view and click listener, so navigation items,
 * tapped views and the MainActivityView role all route to methods in this class.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Request code for the location permission prompt raised in checkPermissions;
     * onRequestPermissionsResult matches on it to decide whether to send the user to app settings
     * and whether to resume the GPS lookup.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Persisted key-value store shared with other screens; the delivery type, map address,
     * validation results and order-time choice all live here, and the render methods read them
     * back instead of keeping copies in fields.
     */
    PreferenceStorage preferenceStorage;
    private LinearLayout layoutShowAddress, layoutDontShowAddress, layoutShowPreOrder, layoutShowMapIcons, layoutPickupLocation, layoutGotoAddressbook;
    private TextView txtDelTime, txtMinAmount, txtDist, txtTime, txt_cuisine, txtSwitchOff,
            txtSwitchOn, txtShowAddress_, txtRestStatus, txtIsOrderDeliverdToAddress;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;

    private Switch switchToggle;
    /**
     * selectedPreOrderTime starts empty and is set only when a row in the pre-order dialog is
     * tapped, so the confirm button can tell whether anything was picked; gpsOrMap records whether
     * "gps" or "map" triggered a permission request so the flow can resume after the answer.
     */
    private String selectedPreOrderTime = "", gpsOrMap = "";
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private Calendar calendar;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;

    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    /**
     * Last location read back from MarkerActivity or from the geocoding service; its fields are
     * joined into the address text.
     */
    private LocationModel locationModel;
    /**
     * Set to true whenever any pre-order row is tapped.
     */
    private boolean isPreOrderChecked = false;
    private SliderLayout sliderLayout;
    /**
     * Single handler for the GPS polling loop, kept as a field so onDestroy can remove every
     * pending check at once.
     */
    private final Handler gpsHandler = new Handler();

    /**
     * Sets up the toolbar and drawer, resets the per-visit delivery choice and builds the rest of
     * the screen through init; the visible address and mode are drawn later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(MainActivity.this);
        // Clearing the map flag and the delivery type makes the first setSwitchToggle in onResume
        // fall into its empty-type branch, so every fresh start begins with no chosen mode; the
        // selected delivery time restarts at the current time.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title is the restaurant name stored by an earlier screen.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        /****************************************SHOW OFFERS**********************************************/
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }
        /******************************************************************************************/


        init();

    }

    private void init() {
        // loadViews must run first because isRestOpen and newLoginParametersUpdate write into the
        // view fields it fills; calling them earlier would hit null references.
        loadViews();
        loadSliderImages();
        isRestOpen();
        // The GPS, map and address-book icons appear only under the new login flow, which is also
        // the only path that starts the automatic GPS lookup.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }


    }

    /*
    * LOAD ALL UI COMPONENTS
    * */
    private void loadViews() {
        // Binds every view field once; views whose taps are handled in onClick get this activity
        // as listener. btnNow and btnPreOrder get none here, and their handlers further down take
        // a single View argument, the form Android requires for a handler named in a layout's
        // onClick attribute.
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

    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);

        // The keys are only distinct labels stored under "extra" in each slide's bundle; a HashMap
        // gives no iteration order, so the order of the three slides is not fixed.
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
        // Each slide stays for 5000 ms; auto cycling is stopped here and only starts when the
        // delayed task below runs 3000 ms later.
        sliderLayout.setDuration(5000);
        sliderLayout.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                sliderLayout.startAutoCycle();

            }
        }, 3000);
    }

    /*OLD LOGIN*/
    /*CHECK REST STATUS IF OPEN OR NOT*/
    private void isRestOpen() {
        // Maps the two stored open flags to button states, using 0.3 alpha for a disabled button.
        // Example: KEY_ORDER_NOW false and KEY_ORDER_FOR_LATER true disable Now, enable Pre-Order
        // and put "Select Pre-order time" in txtTime, the text the menu flows look for to block
        // entry until a time is chosen. When Constants.MERCHANT_ID_Major is "547" the shorter
        // status texts are used.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String text = "Restaurant closed.\nPre-ordering is not available at this time";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                text = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, 0.3f, text, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String text = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                text = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, true, 1.0f, text, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String text = "";
            // With order-now open the time label starts at the current time, so the "Select" check
            // in the menu flows passes without any pre-order pick.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, text, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String text = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                text = "";
            }
            setButtonStatusForOrder(true, 1.0f, false, 0.3f, text, ConstantMethods.getCurrentTime());
        }

    }

    /*NEW LOGIN PARAMETR UPDATE*/
    private void newLoginParametersUpdate() {

        // Hiding the pre-order row and blanking txtTime also removes any "Select" text isRestOpen
        // wrote; checkAndGoNewLoginFlow skips the time check for this merchant ID anyway.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }

        // Starts the GPS lookup only if at least one coordinate is already set; checkLatLong then
        // keeps polling until both are non-null.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }

    }


    @Override
    protected void onResume() {
        // Runs on every return to this screen, so changes made elsewhere (address book, map
        // picker, login) are redrawn. checkButtonsAsperAvailability runs after setSwitchToggle and
        // resets both order buttons, so disabled buttons end at 0.4 alpha rather than the 0.3 set
        // by isRestOpen.
        super.onResume();
        Log.i("setSwitchToggle" , "onResume()");
        setSwitchToggle();
        checkButtonsAsperAvailability();

    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks stops the checkLatLong loop, which would otherwise keep
        // rescheduling itself after the activity is gone.
        gpsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*FOR SET SWITCH TOGGLE AND DATA IF USER ENTER COORDINATE*/
    private void setSwitchToggle() {
        // Chooses what to draw by priority: a selected map address first, then an empty delivery
        // type (split by login flow), then pickup, then delivery. In the map case the minimum
        // order, distance and deliverable flag come from the last validateNewLoginAddress reply.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)
            );

        } else {

            // An empty stored type means no mode is chosen yet; setData is passed "" so the stored
            // type stays empty.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null)
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {

                // New login: the address row is shown with the restaurant-wide minimum order and
                // distance, plus the deliverable flag from the last validation.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

                    setData(false, "",
                            preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                            true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)
                    );

                } else {

                    // Old login: the address row is hidden in favour of the alternate layout, and
                    // the order is always treated as deliverable.
                    setData(false, "",
                            preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                            false, true, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            true
                    );

                }

            } else {

                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                    // Pickup turns the switch on and shows the restaurant's own address; "--" for
                    // minimum and distance makes setData omit the " KM" suffix and store an empty
                    // minimum amount.
                    setData(true, Constants.PICKUP,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                            true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            "--", "--",
                            true);
                } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                    switchToggle.setChecked(false);
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    txtShowAddress_.setText(
                            preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                    // Under the new login, delivery draws from the map values. Under the old login
                    // the address text is the literal "old login", the address row is hidden, the
                    // restaurant-wide minimum and distance are used and the order counts as
                    // deliverable.
                    setData(false, Constants.DELIVERY,
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE) ?
                                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS) : "old login",
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE) ? false : true,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE) ?
                                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER) :
                                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE) ?
                                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM) :
                                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE) ?
                                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD) : true
                    );
                }

            }


        }

        // The listener is attached only after rendering, so the first call's setChecked does not
        // fire it. On later calls it is still attached, and a setChecked in setData that flips the
        // switch fires it, which rewrites the type, clears KEY_IS_MAP_ADDRESS_SELECTED and
        // redraws; e.g. a map address arriving while pickup is on calls setData(false, ...), the
        // listener stores DELIVERY and the redraw ends in the delivery branch.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means pickup and unchecked means delivery. Both clear the map flag, so
                // the nested setSwitchToggle draws from the type branches, where setChecked no
                // longer changes state and the nesting stops.
                if (isChecked) {
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle" , "isChecked");
                    setSwitchToggle();
                } else {
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle" , "isUnChecked");
                    setSwitchToggle();
                }

            }
        });
    }


    /**
     * Reverse-geocodes the point on the calling thread, stores a one-line address with
     * KEY_IS_MAP_ADDRESS_SELECTED set, then asks the server to validate the point. Without
     * internet nothing is stored or sent.
     */
    private void getGPSLocation(double latitude, double longitude) {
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


                // Parts are added only when the first address line is non-empty, and the text
                // starts from the second line. Example: second line "L2", city "C", postal code
                // "P", state "S", country "N" give "L2, C - P, S, N"; with no city the postal code
                // follows a comma instead. An empty second line makes the text begin with "null",
                // which checkAndGoNewLoginFlow rejects.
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
                // With no address returned, a fixed message is stored as the address, yet the map
                // flag is still set and validation still runs, so the message shows in the
                // map-address branch.
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }


            validateNewLoginAddress(latitude, longitude);


        }

    }

    /**
     * Returns the first Geocoder match for the point, or null when the lookup throws IOException.
     * Geocoder.getFromLocation blocks the calling thread until the lookup finishes.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        Address address = null;
        try {

            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);


        } catch (IOException e) {
            e.printStackTrace();
        }


        return address;
    }


    /*IF NEW LOGIN IS SET THEN VALIDATE NEW ADDRESS TYPE */
    private void validateNewLoginAddress(double latitude, double longitude) {

        // Sends the API key, Constants.Hack_api_key, the client token, the selected merchant ID
        // and the point as "lat,lng" (12.5 and 77.25 become "12.5,77.25"). enqueue runs the call
        // in the background, and Retrofit on Android delivers the callback on the main thread, so
        // the handler can touch views.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude + "," + longitude
        );
        call.enqueue(new Callback<ValidateAddress>() {

            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    // Code "1" marks the address as deliverable; any other code stores the same
                    // minimum order and distance but marks it undeliverable. Both set the type to
                    // DELIVERY so setSwitchToggle draws delivery data.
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

                    Log.i("setSwitchToggle" , "validateNewLoginAddress");
                    Log.i("setSwitchToggle" , preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));

                    // Redraws with the new values; which branch draws them depends on
                    // KEY_IS_MAP_ADDRESS_SELECTED, which this callback leaves unchanged.
                    setSwitchToggle();

                } else {

                    // A non-2xx reply only clears the deliverable flag and does not re-render.
                    // onFailure clears the flag the same way.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    int statusCode = response.code();
                    ResponseBody errorBody = response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure clears the deliverable flag without redrawing, so the "do not
                // deliver" notice appears only on the next render, while checkAndGoNewLoginFlow
                // reads the flag at once.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Sets Constants.shouldValidate before opening MarkerActivity with request code 1; the chosen
     * point comes back in onActivityResult. Without internet a dialog offers a retry that calls
     * this method again.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {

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

    private void setButtonStatusForOrder(boolean nowEnable, float alphaNow, boolean preOderEnable,
                                         float alphaPreOrder, String restStatusText, String txtTimeText) {
        // Sets the enable state and alpha of both order buttons plus the status and time labels in
        // one step; only isRestOpen calls it.
        btnNow.setEnabled(nowEnable);
        btnNow.setAlpha(alphaNow);
        btnPreOrder.setEnabled(preOderEnable);
        btnPreOrder.setAlpha(alphaPreOrder);
        txtTime.setText(txtTimeText);
        txtRestStatus.setText(restStatusText);
    }

    private void setData(boolean booleanval, String type, String mapStoredAddress, boolean showAdd,
                         boolean dontShowadd, String deliveryTime,
                         String minimumAmount, String distance, boolean canBeDelivered) {
        // Central renderer: sets the switch, writes KEY_DELIVERY_TYPE, fills the address, time,
        // minimum and distance labels, toggles the two address layouts and the undeliverable
        // notice, and stores the minimum under KEY_REST_ORDER_MIN_AMOUNT. Every string argument
        // must be non-null, since equals and contains are called on them.
        switchToggle.setChecked(booleanval);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, type);

        // An empty address is replaced by Constants.gpsErrorMsg before display.
        mapStoredAddress = mapStoredAddress.equals("") ? Constants.gpsErrorMsg : mapStoredAddress;
        txtShowAddress_.setText(mapStoredAddress);


        if (showAdd) {
            layoutShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutShowAddress.setVisibility(View.GONE);
        }
        if (dontShowadd) {
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutDontShowAddress.setVisibility(View.GONE);
        }

        txtDelTime.setText("Delivery Time \n " + deliveryTime);
        txtMinAmount.setText("Minimum Amount  \n " + minimumAmount);

        // A distance containing "--" is shown as it is; any other value gets " KM" appended, so
        // "3.2" displays as "Distance \n 3.2 KM".
        if (distance.contains("--")) {
            txtDist.setText("Distance \n " + distance);
        } else {
            txtDist.setText("Distance \n " + distance + " KM");
        }

        // Normalizing happens after the label is set, so the screen still shows "--" while the
        // stored minimum becomes "".
        if (minimumAmount.equals("") || minimumAmount.equals("--")) {
            minimumAmount = "";
        }

        if (canBeDelivered) {
            // INVISIBLE rather than GONE keeps the notice's space, so the layout does not shift
            // when it appears.
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }


        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minimumAmount);
        Log.i("setData", "setToggleStatus = " + booleanval +
                " \n setDelType = " + type +
                " \n addressTxt = " + mapStoredAddress +
                " \n layoutShowAdd = " + showAdd +
                " \n layoutDontShowAdd = " + dontShowadd +
                " \n delTime = " + deliveryTime +
                " \n minOrder = " + minimumAmount +
                " \n minDist = " + distance +
                " \n canBeDelToAdd = " + canBeDelivered);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The location branch is chosen by result code alone: a returning activity whose result
        // code equals Constants.locationReqCode must attach a LocationModel under "location". Its
        // parts are joined with commas and a line break after the street; null parts appear as
        // "null", which checkAndGoNewLoginFlow rejects.
        if (resultCode == Constants.locationReqCode) {

            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + ","
                    + locationModel.getStreet() + ",\n"
                    + locationModel.getCity() + ","
                    + locationModel.getState() + ","
                    + locationModel.getCountry();


            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            // With the map flag set, setSwitchToggle draws the map branch using the last
            // validation values.
            setSwitchToggle();
            Log.i("setSwitchToggle" , "onActivityResult");

        }


        // MarkerActivity is also started with request code 1; only a RESULT_OK result reaches the
        // PlacePicker parse, and its address is only logged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);
                String address = String.format("Place : %s", place.getAddress());
                Log.i("address", address);
            }
        }

        /*FOR OPEN APP SETTING*/
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 123 is accepted but leads to no action in either outcome.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            }

            /*FOR GPS LOCATION PERMISSION*/
            case MY_PERMISSION_REQUEST_CODE: {
                // showRationale ends up holding the answer for the last denied permission, and
                // isDenied is set if any was denied; denials are only inspected from Android M on,
                // where runtime permissions exist.
                boolean showRationale = false;
                boolean isDenied = false;

                final int len = permissions.length;

                for (int i = 0; i < len; i++) {
                    String permission = permissions[i];

                    /*FOR DENIED PERMISSION*/
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        isDenied = true;
                        showRationale = shouldShowRequestPermissionRationale(permission);
                        if (showRationale) {
                            if (android.Manifest.permission.WRITE_CONTACTS.equals(permission)) {

                            }

                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    }
                }
                /*DENIED WITH "NEVER ASK AGAIN": SEND USER TO APP SETTINGS*/
                if (!showRationale && isDenied) {
                    dialogForLocationPermission();
                }

                // The GPS flow resumes even after a denial: checkGpsAddress schedules one check,
                // and checkLatLong reschedules only while a location permission is held, so a
                // denied request ends after one pass. A "map" request is not resumed here.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                }

                break;

            }


        }
    }

    /**
     * Opens this app's details page in system settings so a permanently denied permission can be
     * granted there; onActivityResult takes no action when that screen returns.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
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
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);

                    }
                });
        aBuilder.show();

    }


    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only when Play services reports SUCCESS. A user-recoverable problem shows
        // the Play services resolution dialog; any other code shows a toast and finishes the
        // activity.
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

    /*IF MULTIPLE TEMPLATE THEN SHOW SHOW OTHER TEMPLATE BUTTON OTHERWISE HIDE*/
    private void checkButtonsAsperAvailability() {
        // Handles the same four flag cases as isRestOpen, but with 0.4 alpha and no label changes;
        // the template button is shown only when several templates exist.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }

        /*IF MERCHANT IS OPEN AND ACCEPT ORDERS*/
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, true, 1.0f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1.0f, false, 0.4f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, true, 1.0f);
        }
    }

    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }


    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it. Otherwise the delivery type and map flag are
        // cleared so the next visit starts with no mode, then ShouldAppExit decides where to go.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();

        }
    }

    private void ShouldAppExit() {
        // For merchant ID "547" both branches open BrandSelection. Otherwise several templates
        // lead to FindRestaurant with an empty "image_click" extra, and a single template closes
        // the task, opens the home screen and ends the process with System.exit(0).
        // btnShowMultipleTemplates uses the same routing.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                Intent intent = new Intent(MainActivity.this, BrandSelection.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, BrandSelection.class);
                startActivity(intent);
            }
        } else {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                Intent intent = new Intent(this, FindRestaurant.class).putExtra("image_click", "");
                startActivity(intent);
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

        // Exactly one of log in and log out is visible, depending on the stored login state; the
        // offers item is hidden when there are no offers.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }

        if(Constants.SHOW_OFFERS.length == 0){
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
            startActivity(new Intent(MainActivity.this, LoginRegister.class));
            return true;
        } else if (id == R.id.actionLogOut) {
            // Logout asks first; confirming clears the stored session, resets
            // Constants.MERCHANT_ID to the major ID, deletes local table data and restarts at
            // Splash.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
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
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                    preferenceStorage.logOut();
                     Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                    ConstantMethods.DeleteDataFromTables(MainActivity.this);

                    startActivity(new Intent(MainActivity.this, Splash.class));
                }
            });
            aBuilder.show();

            return true;
        }else if(id == R.id.actionOffer){

            if(Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
            }else{
                // With offers present, the same dialog as at startup is shown.
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_orderHistory) {

            // Order history needs only the login flag; the address book also needs a non-empty
            // client token. Without them the login screen opens, and the drawer closes after any
            // item.
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(MainActivity.this, OrderHistory.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }


        } else if (id == R.id.nav_addressBook) {


            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(MainActivity.this, AddressBook.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }


        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /*
    * RELATED TO ORDER TIME
    * */
    public void btnNowSetCurrentTime(View view) {
        // Stores the current time as the selected delivery time and mirrors it to txtTime and
        // Constants.hhMM; this replaces any "Select" prompt, so the menu flows allow entry.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM=   ConstantMethods.getCurrentTime();
    }



    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // An empty list disables pre-order and stores KEY_ORDER_FOR_LATER as false, so later runs
        // of checkButtonsAsperAvailability keep the button disabled too.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(MainActivity.this, "No pre-order time available now");
        } else {

            // Otherwise a dialog is built at full width, anchored to the bottom, with a
            // transparent background and the DialogAnimation style.
            final Dialog dialogSelectPreOrderTime = new Dialog(this);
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

            // The adapter works directly on the shared Constants.listRestTimings. A tap checks
            // only the tapped row, unchecks all others, and sets selectedPreOrderTime to today's
            // day of month, short month name and the tapped row's name, in the form "day Mon |
            // name".
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this, Constants.listRestTimings,
                    new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                        @Override
                        public void clickonItem(int position, String name) {
                            calendar = Calendar.getInstance();
                            selectedPreOrderTime = calendar.get(Calendar.DATE) +
                                    " " + (new SimpleDateFormat("MMM").format(calendar.getTime())
                                    + " | " + name);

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

                    // selectedPreOrderTime is a field, so after a first pick it stays non-empty
                    // for later dialogs in this activity. The loop saves the checked row: its text
                    // is rebuilt from that row's getTime value with today's date, stored as the
                    // delivery time, shown in txtTime and copied to Constants.hhMM.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {

                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DATE) +
                                        " " + (new SimpleDateFormat("MMM").format(calendar.getTime())
                                        + " | " + Constants.listRestTimings.get(i).getTime());

                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                Constants.hhMM = selectedPreOrderTime;
                                // dismiss runs only for the checked row; the loop still goes on to
                                // uncheck any rows after it.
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

    /*
    * LATEST LOGIN GET GPS ADDRESS FLOW
    * */
    private boolean checkGpsSettings() {
        // Returns true only when the internet check passes and the GPS provider is on; otherwise
        // it shows a dialog leading to location settings, or a toast, and the caller goes no
        // further.
        boolean isEnable = false;

        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..").setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }

                        }).setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Nothing resumes the flow on return from settings; the user must
                                // tap the GPS icon again.
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
                aBuilder.show();
            } else {
                isEnable = true;
            }
        } else {
            Toast.makeText(MainActivity.this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }

        return isEnable;
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.btnGoForMenu :
                // Copies the stored address into Constants.mapAddress before either flow checks
                // whether the menu may open.
                if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                }else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }
                break;

             case R.id.btnShowMultipleTemplates :
                 ShouldAppExit();
                 break;

             case R.id.imgIcon:
                 // GPS icon: the device settings check comes first, and the permission step then
                 // either requests permission or starts the lookup at once.
                 if (checkGpsSettings()) {
                     gpsOrMap = "gps";
                     checkPermissions();
                 }
                 break;

             case R.id.imgIcon_2:
             case R.id.layoutPickupLocation:
                 // Map icon and pickup row: when ConstantMethods.checkSDKVersion is true a
                 // location permission must be held before the map opens; otherwise the map opens
                 // directly.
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
             case R.id.layoutGotoAddressbook:
             // The address book needs both the login flag and a non-empty client token; otherwise
             // the login screen opens.
             if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                     && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                 startActivity(new Intent(MainActivity.this, AddressBook.class));
             } else {
                 startActivity(new Intent(MainActivity.this, LoginRegister.class));
             }

                 break;


         }
    }

    /*
    * FOR CHECK PERMISSSION
    * */
    private void checkPermissions() {
        // Permission is requested only when neither fine nor coarse location is granted, so either
        // one is enough to go on. After a grant the flow resumes from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
        } else {

            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }


        }
    }

    /*START GPS LOOKUP, THEN CHECK THE COORDINATES AFTER A SHORT DELAY*/
    private void checkGpsAddress() {
        // The GetGPSAddress instance is not kept; checkLatLong reads the coordinates from
        // Constants.lat and Constants.lng 1500 ms later on gpsHandler.
        GetGPSAddress getGPSAddress = new GetGPSAddress(MainActivity.this);
        gpsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle" , "checkGpsAddress");
            }
        }, 1500);
    }

    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);

        // The check repeats every 1.5 s until both coordinates are set, while location permission
        // is held. Each retry also builds a new GetGPSAddress.
        if (Constants.lat == null || Constants.lng == null) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                checkGpsAddress();
            }
        } else {
            // Once both coordinates exist, server validation and reverse geocoding run at the same
            // time; each calls setSwitchToggle when done, so the screen can redraw twice, in
            // either order.
            validateNewLoginAddress(Constants.lat, Constants.lng);
            /*GET ADDRESS FROM GETLOCATION PACKAGE*/
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(MainActivity.this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        }

    }

    /*
    * AddressResultReceiver for old area using getlocation package
    * */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 carries a LocationModel under "location"; any other code carries only
            // an error string, which is logged. Both paths store an address, set the map flag and
            // redraw, so setSwitchToggle then uses its map branch.
            if (resultCode == 0) {
                // Display the address string or an error message sent from the intent service.
                final Address strAddress = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                MainActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Parts are joined with commas only; a null field shows as "null", which
                        // checkAndGoNewLoginFlow later rejects.
                        String temp = locationModel.getThrough_fair() + "," +
                                locationModel.getStreet() + "," +
                                locationModel.getCity() + "," +
                                locationModel.getState() + "," +
                                locationModel.getCountry();

                        Log.i("getStreet", temp);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
                        Log.i("setSwitchToggle" , "AddressResultReceiver");
                        setSwitchToggle();


                    }
                });

            } else {

                MainActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String strAddress = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");

                        Log.i("getStreet__", strAddress);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        Log.i("setSwitchToggle" , "AddressResultReceiver");
                        setSwitchToggle();

                    }
                });


            }

        }
    }

    private void checkAndGoNewLoginFlow() {
        // Requires internet. With no stored type neither branch runs, and the tap does nothing.
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {

                // Merchant ID "547" skips the pre-order time check; for others any txtTime text
                // containing "Select" blocks entry until a time is chosen.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Intent intent = new Intent(MainActivity.this, RestaurentCategoryMenu.class);
                    startActivity(intent);
                } else {
                    if (txtTime.getText().toString().contains("Select") ||
                            txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        Intent intent = new Intent(MainActivity.this, RestaurentCategoryMenu.class);
                        startActivity(intent);
                    }
                }

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {

                // Delivery checks run in order: the address text must be non-empty and free of
                // Constants.strCouldnotConnect and "null", then the stored deliverable flag must
                // be true, then the same time check as for pickup.
                if (txtShowAddress_.getText().toString().equals("")
                        || txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect)
                        || txtShowAddress_.getText().toString().contains("null")) {
                    Toast.makeText(MainActivity.this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else {

                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(MainActivity.this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            Intent intent = new Intent(MainActivity.this, RestaurentCategoryMenu.class);
                            startActivity(intent);
                        } else {
                            if (txtTime.getText().toString().contains("Select") ||
                                    txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                            } else {
                                Intent intent = new Intent(MainActivity.this, RestaurentCategoryMenu.class);
                                startActivity(intent);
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

    private void checkAndGoOldLoginFlow() {
        // Old login flow: an empty type blocks entry, then the "Select" time check applies, and
        // internet is checked last, just before the menu opens.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(MainActivity.this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {

            if (txtTime.getText().toString().contains("Select") ||
                    txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
            } else {

                if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, RestaurentCategoryMenu.class);
                    startActivity(intent);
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



    /*NEW CODE FOR FONT ABD ICONS*/
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the font library apply its settings to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
