/*
 * Runs the restaurant home screen. It shows an image slider and the restaurant's order-now and
 * pre-order state, and it holds a switch between pickup and delivery. setSwitchToggle is the
 * central renderer: it reads the map-address flag, the delivery type and the new-login flag from
 * preferenceStorage and hands the chosen values to setData, which fills the views and writes the
 * delivery type back. Addresses come from GPS polling of Constants.lat/lng, from reverse geocoding
 * through GeocodeAddressIntentService and AddressResultReceiver, from the MarkerActivity result,
 * and from the server check in validateNewLoginAddress; each stores its outcome and then calls
 * setSwitchToggle again. The menu button checks the delivery type, the address text, whether the
 * address can be delivered to and the chosen time before it opens RestaurentCategoryMenu.
 */
package com.ixvolin.activity;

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
import com.ixvolin.R;
import com.ixvolin.activity.GPSAddress.GetGPSAddress;
import com.ixvolin.activity.getlocation.GeocodeAddressIntentService;
import com.ixvolin.activity.getlocation.LocationModel;
import com.ixvolin.activity.getlocation.MarkerActivity;
import com.ixvolin.adapters.ShowPreOrderTimeAdapter;
import com.ixvolin.pojo.Map.ValidateAddress;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.Dialogs;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.MainActivityView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the click listener for the icons, layouts and buttons wired in loadViews, and as the
 * drawer's item listener, so onClick and onNavigationItemSelected route every tap on this screen.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    private SliderLayout sliderLayout;
    private Switch switchToggle;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    private LinearLayout layoutDontShowAddress, layoutShowAddress, layoutGotoAddressbook,
            layoutShowPreOrder, layoutShowMapIcons, layoutPickupLocation;
    private TextView txtSwitchOn, txtSwitchOff, txtShowAddress_, txtDelTime, txtMinAmount, txtDist,
            txtTime, txtRestStatus, txtIsOrderDeliverdToAddress, txt_cuisine;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    /**
     * gpsOrMap holds "gps" or "map" to record which tap asked for location access, so
     * checkPermissions and onRequestPermissionsResult know which path to resume; it stays empty
     * until one of those icons is tapped.
     */
    private String selectedPreOrderTime = "", gpsOrMap = "";
    private boolean isPreOrderChecked = false;
    private Calendar calendar;
    /**
     * Holds the last LocationModel received, either from the picker result in onActivityResult or
     * from AddressResultReceiver; the two overwrite each other.
     */
    private LocationModel locationModel;
    /**
     * Must match the case label in onRequestPermissionsResult, because checkPermissions sends its
     * request with this code.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Passed to the Play services error dialog as its request code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    PreferenceStorage preferenceStorage;
    /**
     * Set in onDestroy and read by the delayed runnable in checkGpsAddress, so the 1500 ms polling
     * loop stops once the activity is gone instead of touching dead views.
     */
    private boolean isActivityDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage((Context) MainActivity.this);
        // These three writes reset the screen's state each time the activity is created: no map
        // address, an empty delivery type and the current time, so the first setSwitchToggle takes
        // the empty-delivery-type branch.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's hamburger icon to the drawer; syncState then draws the
        // icon in its closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens on arrival only when Constants.SHOW_OFFERS has at least one
        // entry; onCreateOptionsMenu applies the same test to the menu item.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
        }

        // init has to run after setContentView, because loadViews looks up the views that every
        // later step writes to.
        init();
    }

    private void init() {
        // The order matters: isRestOpen and newLoginParametersUpdate write to views that loadViews
        // assigns, so loadViews must come first.
        loadViews();
        loadSliderImages();
        isRestOpen();
        // With the new-login flag the map icons are shown and GPS lookup may start at once;
        // without it the icons stay hidden.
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
     * Builds one slide for each of three drawables. The string keys are stored in each slide's
     * bundle under "extra".
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);

        // HashMap iteration order does not follow insertion order, so the slides are not
        // guaranteed to appear in the order they were put.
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
        // Each slide stays 5000 ms. Auto-cycling is stopped here and started 3000 ms later by a
        // Handler on the main looper, so the first slide is held a little longer.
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
     * Maps the four combinations of KEY_ORDER_NOW and KEY_ORDER_FOR_LATER onto the two order
     * buttons, the status text and txtTime. For example, order-now false and for-later true
     * disables Order now at 0.3 alpha, enables Pre-order, shows the closed message and sets
     * txtTime to "Select Pre-order time"; that text later blocks both menu flows, because they
     * refuse any txtTime containing "Select".
     */
    private void isRestOpen() {
        String temp;
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // For merchant "547" the longer closed messages are replaced with the plain
            // "Restaurant closed." text.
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
            setButtonStatusForOrder(true, 1f, true, 1f, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Only in the order-now-without-pre-order case does txtTime get the current time
            // together with a warning; for merchant "547" the warning is blanked.
            temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            setButtonStatusForOrder(true, 1f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
        }
    }

    private void newLoginParametersUpdate() {
        // For merchant "547" the pre-order row is hidden and txtTime is cleared, so the time check
        // in checkAndGoNewLoginFlow never matches "Select" for that merchant.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // GPS polling starts when at least one coordinate is already set; checkLatLong then keeps
        // polling until both are non-null.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }

    }

    @Override
    protected void onResume() {
        // setSwitchToggle and the button state are rebuilt on every resume, so values written to
        // preferenceStorage while the activity was in the background show up when it returns.
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        checkButtonsAsperAvailability();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so that any runnable still queued by
        // checkGpsAddress sees it on its next run.
        isActivityDestroyed = true;
        super.onDestroy();
    }

    /**
     * Chooses what to show from the stored state. A selected map address always means delivery
     * with the validated minimum order and distance. An empty delivery type shows restaurant
     * defaults. Otherwise the stored type picks pickup or delivery. Every branch ends in setData,
     * which writes the delivery type back.
     */
    private void setSwitchToggle() {
        // This branch uses KEY_MAP_ADD_MINORDER and KEY_MAP_ADD_KM, the values stored by
        // validateNewLoginAddress for the chosen address, rather than the restaurant's general
        // minimum and distance.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)
            );

        } else {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) ||
                    preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
                String tempAddress;
                String delTime, minOrder, minDist;
                boolean showaddlayout, dontShowAddlayout;
                boolean canBeDelToAdd;

                // With the new login the address layout is shown and the stored deliverability is
                // used; the old login shows the "don't show address" layout and always treats the
                // address as deliverable.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    showaddlayout = true;
                    dontShowAddlayout = false;
                    canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    showaddlayout = false;
                    dontShowAddlayout = true;
                    canBeDelToAdd = true;
                }
                // An empty delivery type is passed to setData, which stores it again, so the
                // screen stays in this branch until the switch, a validation or an address result
                // sets a type.
                setData(false, "", tempAddress, showaddlayout, dontShowAddlayout,
                        delTime, minOrder, minDist, canBeDelToAdd);
            } else {
                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                    // Pickup shows the restaurant's own address and passes "--" for minimum order
                    // and distance; setData then prints the distance without " KM" and stores the
                    // minimum amount as "".
                    setData(true, Constants.PICKUP,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS), true, false,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), "--", "--",
                            true);
                } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                    String delTime, minOrder, minDist;
                    boolean canBeDelToAdd;
                    boolean showaddlayout, dontShowAddlayout;
                    String tempAddress;
                    // Unchecking the switch before setData keeps the switch on the delivery side,
                    // which setData confirms with setChecked(false).
                    switchToggle.setChecked(false);
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                        delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                        minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                        showaddlayout = true;
                        dontShowAddlayout = false;
                        canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                    } else {
                        // The old login passes the literal "old login" as address text; it stays
                        // out of sight because showaddlayout is false and the address layout is
                        // GONE.
                        tempAddress = "old login";
                        delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                        minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                        showaddlayout = false;
                        dontShowAddlayout = true;
                        canBeDelToAdd = true;
                    }


                    setData(false, Constants.DELIVERY, tempAddress, showaddlayout, dontShowAddlayout,
                            delTime, minOrder, minDist, canBeDelToAdd);
                }
            }
        }

        // setOnCheckedChangeListener replaces the previous listener, so only one is active at a
        // time. The listener from the previous call is still attached while setData runs, so a
        // setChecked that changes the state fires it, stores the new type and calls
        // setSwitchToggle again; the nested call sets the same state, which does not fire the
        // listener a second time.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Calling setChecked with the state the switch already has does not fire the
                    // listener again, so these calls do not recurse.
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    // Clearing the map-address flag matters here: with it still true,
                    // setSwitchToggle would take the map branch and ignore the type just chosen.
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
     * Reverse-geocodes a coordinate, stores the result as the map address and then asks the server
     * whether that point can be delivered to; the screen is redrawn only when the validation
     * response arrives. Nothing happens without internet.
     */
    private void getGPSLocation(double lat, double lng) {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            Address locationAddress = getAddress(lat, lng);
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
                // The map flag is set in both outcomes, so after a failed lookup the stored error
                // message is shown as the address through the map branch of setSwitchToggle.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

            }
            // Validation runs with the raw coordinates whether or not geocoding found an address.
            validateNewLoginAddress(lat, lng);
        }
    }

    /**
     * Asks the platform Geocoder, using the default locale, for at most one address; an
     * IOException is logged and null is returned, which getGPSLocation treats as a failed lookup.
     */
    public Address getAddress(double latitude, double longitude) {
        Address address = null;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 represents max location results to be returned
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }


    /**
     * Posts the coordinate as one "lat,lng" string, for example lat 51.5 and lng -0.12 become
     * "51.5,-0.12", together with the API keys, the client token and the selected merchant id.
     */
    private void validateNewLoginAddress(double lat, double lng) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(
                        Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        lat + "," + lng
                );
        // Retrofit delivers enqueue callbacks on the Android main thread, so setSwitchToggle can
        // update views straight from onResponse.
        call.enqueue(new retrofit2.Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" marks the address as deliverable. Any other code still stores the
                    // returned minimum order and distance but marks it as not deliverable, so
                    // setData shows the "Sorry, we do not deliver here" line. Both cases set the
                    // delivery type to DELIVERY.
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
                    // The map-address flag is not changed here; if it is already true, the redraw
                    // takes the map branch and shows the values just stored.
                    setSwitchToggle();
                } else {
                    // An HTTP error or a network failure only clears the deliverability flag
                    // without redrawing, so the warning line appears only after the next
                    // setSwitchToggle.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Constants.shouldValidate is set before MarkerActivity opens with request code 1. Without
     * internet a non-cancelable dialog appears whose Retry button calls this method again, so each
     * failed retry opens a fresh dialog.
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
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            goToMapForLocationPickup();
                        }
                    });
            aBuilder.show();
        }
    }

    /**
     * Disabled buttons are also dimmed through alpha. The timing text goes to txtTime, whose
     * content the menu flows later check for "Select".
     */
    private void setButtonStatusForOrder(final boolean orderNow, float orderAlpha,
                                         final boolean preOder,
                                         float preOrderlpha, String restStatus,
                                         String timingText) {
        btnNow.setEnabled(orderNow);
        btnNow.setAlpha(orderAlpha);
        btnPreOrder.setEnabled(preOder);
        btnPreOrder.setAlpha(preOrderlpha);
        txtTime.setText(timingText);
        txtRestStatus.setText(restStatus);
    }

    /**
     * Renders one delivery or pickup state and persists parts of it: the delivery type always, and
     * the minimum order amount after normalising it.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt,
                         boolean layoutShowAdd, boolean layoutDontShowAdd,
                         String delTime, String minOrder, String minDist,
                         boolean canBeDelToAdd) {
        // This setChecked can fire the switch listener attached by an earlier setSwitchToggle call
        // when it changes the switch state.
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
        // A distance containing "--" is shown as is; any other value gets " KM", so "3.2" is shown
        // as "Distance \n 3.2 KM".
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }
        // The minimum order is normalised after it has already been shown, so "--" still appears
        // on screen while "" is what gets saved under KEY_REST_ORDER_MIN_AMOUNT.
        if (minOrder.equals("") || minOrder.equals("--")) {
            minOrder = "";
        }
        if (canBeDelToAdd) {
            // INVISIBLE rather than GONE keeps the warning's space in the layout, so the views
            // below do not move when the warning toggles.
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        Log.i("setData", "setToggleStatus = " + setToggleStatus +
                " \n setDelType = " + setDelType
                + " \n addressTxt = " + addressTxt
                + " \n layoutShowAdd = " + layoutShowAdd
                + " \n layoutDontShowAdd = " + layoutDontShowAdd
                + " \n delTime = " + delTime
                + " \n minOrder = " + minOrder
                + " \n minDist = " + minDist
                + " \n canBeDelToAdd = " + canBeDelToAdd);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result whose resultCode equals Constants.locationReqCode is treated as a picked
        // location, whatever the request code. Its parts are joined as
        // "through_fair,street,\ncity,state,country", stored as the map address, and the screen is
        // redrawn through the map branch.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n" +
                    locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }
        // A normal RESULT_OK under request code 1 is read as a PlacePicker place, and its address
        // is only logged.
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

        // The result for MY_PERMISSION_REQUEST_CODE comes from checkPermissions, which asks for
        // fine and coarse location together.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                }
            }
            break;
            // showRationale keeps the value from the last denied permission it saw. A final false
            // value after a denial leads to the app-settings dialog. That dialog never appears below API 23 only
            // when something sets showRationale to true, which needs M or later.
            case MY_PERMISSION_REQUEST_CODE:
                boolean showRationale = false;
                boolean anyDenied = false;
                // permissions and grantResults are parallel arrays, so index i of each describes
                // the same permission.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        anyDenied = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                // user denied flagging NEVER ASK AGAIN
                            } else if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                                // user denied WITHOUT never ask again
                            }
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                // The settings dialog appears only when at least one permission was denied and the
                // final showRationale value is false.
                if (anyDenied && !showRationale) {
                    // direct the user to the app settings
                    dialogForLocationPermission();
                }

                // Only the "gps" path is resumed here, and it runs whatever the grant outcome was.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                }
                break;
        }
    }


    /**
     * The positive button opens this app's own details page in system settings, built from a
     * "package" URI with getPackageName(); the result comes back to onActivityResult under
     * Constants.REQUEST_PERMISSION_SETTING.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
        aBuilder.setMessage("App requires location permission for map")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);

                    }
                });
        aBuilder.show();

    }

    /**
     * Returns true only when Play services reports SUCCESS. A recoverable error shows the system's
     * fix-it dialog; any other error shows a toast and finishes the activity. Both failure cases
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
     * Runs from onResume, that is after onCreate, so its 0.4 alpha for disabled buttons replaces
     * the 0.3 set by isRestOpen; unlike isRestOpen it leaves txtTime and the status text alone.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1f, true, 1f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(true, 1f, false, 0.4f);
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            setUpButtonStatus(false, 0.4f, true, 1f);
        }
    }

    /**
     * The floats are alpha values, 1 for enabled and 0.4 for disabled in every call made by
     * checkButtonsAsperAvailability.
     */
    private void setUpButtonStatus(boolean isOrederNow, float value1,
                                   boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it clears the delivery type and the map flag
        // so the next visit starts fresh, and then leaves through ShouldAppExit.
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
        // For merchant "547" both branches open BrandSelection, whatever the multiple-template
        // flag says.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            } else {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));

            }
        } else {
            // With multiple templates the user goes to FindRestaurant with an empty "image_click"
            // extra. Otherwise finishAffinity closes the task's activities, the home screen is
            // launched, and System.exit(0) ends the process.
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, FindRestaurant.class)
                        .putExtra("image_click", ""));
            } else {
                finishAffinity();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
                System.exit(0);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        // The login and logout items are shown one at a time according to the stored login state,
        // and the offers item is hidden when there are no offers.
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.actionLogIn) {
            startActivity(new Intent(MainActivity.this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("Do yo want to log out?")
                    .setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            // Logout clears the stored login, resets MERCHANT_ID to
                            // MERCHANT_ID_Major, deletes the table data through ConstantMethods
                            // and restarts at Splash; this activity itself is not finished here.
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            // The offers dialog opens only when the array has entries; otherwise a toast says no
            // offers are available.
            if (Constants.SHOW_OFFERS.length != 0 && Constants.SHOW_OFFERS != null) {
                Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
            } else {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
            }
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

        // Order history needs only a login, while the address book also needs a non-empty client
        // token; when a check fails the user goes to LoginRegister.
        if (id == R.id.nav_orderHistory) {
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
        // The drawer closes after any item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Public with a View parameter, the signature Android needs for a layout onClick handler. It
     * stores the current time as the selected delivery time, shows it in txtTime and mirrors it
     * into Constants.hhMM.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // An empty timing list disables Pre-order, shows the message in txtTime and writes
        // KEY_ORDER_FOR_LATER as false, so later runs of isRestOpen and
        // checkButtonsAsperAvailability treat pre-order as unavailable.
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
            // The attributes are copied from the dialog's window, then changed to full width,
            // content height and bottom gravity, with the DialogAnimation style, so the dialog
            // opens as a bottom sheet.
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
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this, Constants.listRestTimings,
                    new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                        @Override
                        public void clickonItem(int position, String name) {
                            // The label is built from today's date plus the tapped slot's name;
                            // for example, on 14 March with name "19:30" it reads "14 Mar |
                            // 19:30". SimpleDateFormat here uses the default locale for the month
                            // name.
                            calendar = Calendar.getInstance();
                            selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " +
                                    new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + name;

                            // Only the tapped position is marked as checked and every other entry
                            // is cleared, so at most one slot is selected when the adapter
                            // redraws.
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
                    // selectedPreOrderTime is a field that is not cleared when the dialog opens,
                    // so a choice made in an earlier dialog also passes this check.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            // For the checked entry the label is rebuilt from that entry's
                            // getTime(), then saved, shown in txtTime, copied to Constants.hhMM,
                            // and the dialog is dismissed.
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " +
                                        new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + Constants.listRestTimings.get(i).getTime();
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
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }

    /**
     * Returns true only when internet is available and the GPS provider is enabled. A disabled
     * provider shows a dialog whose Enable button opens location settings with no automatic retry,
     * so the user has to tap the icon again.
     */
    private boolean checkGpsSettings() {
        boolean gpsEnabled = false;
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsEnabled = true;
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                            }
                        });
                aBuilder.show();
            }

        } else {
            Toast.makeText(MainActivity.this, "No internet available...Unable to get your location",
                    Toast.LENGTH_SHORT).show();
        }
        return gpsEnabled;
    }

    @Override
    public void onClick(View v) {
        // The menu button copies the stored map address into Constants.mapAddress in both
        // branches, then runs the check chain for the new or the old login.
        switch (v.getId()) {
            case R.id.btnGoForMenu:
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
            case R.id.imgIcon:
                // The GPS icon continues only after checkGpsSettings succeeds; gpsOrMap is set
                // before checkPermissions so that a later permission result resumes this path.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.layoutPickupLocation:
            case R.id.imgIcon_2:
                gpsOrMap = "map";
                // When ConstantMethods.checkSDKVersion returns true, location permission is
                // checked before the map opens; otherwise the map opens straight away.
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
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                        && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;
        }

    }

    /**
     * A request is made only when neither fine nor coarse location is granted; if either one is
     * already granted, the method goes on at once along the path named by gpsOrMap.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    MainActivity.MY_PERMISSION_REQUEST_CODE
            );
        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }

    }

    /**
     * Each round creates a new GetGPSAddress and does not store it; after 1500 ms the runnable
     * leaves if the activity has been destroyed and otherwise calls checkLatLong.
     */
    private void checkGpsAddress() {
        new GetGPSAddress(MainActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityDestroyed) {
                    return;
                }
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);

    }

    /**
     * Polls the static coordinates that GetGPSAddress fills in. If either is still null, it calls
     * checkGpsAddress again, which waits another 1500 ms. This repeats until both are set or the
     * activity is destroyed, with no upper bound on the number of rounds. Once both are set, the address validation and the
     * reverse geocoding start together. Each ends in setSwitchToggle, and the order in which the
     * two finish is not fixed.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        if (!(Constants.lat == null) && !(Constants.lng == null)) {
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // With a null Handler, onReceiveResult runs on whichever thread sends the result,
            // which is why AddressResultReceiver moves its view work onto the UI thread.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(MainActivity.this, GeocodeAddressIntentService.class);
            // These extra keys must match the ones the geocoding service reads, and the same
            // prefix is used for the result keys in AddressResultReceiver.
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
     * Requires internet, then checks by delivery type. Pickup checks only the time; delivery also
     * needs a usable address text and a deliverable address. With an empty delivery type nothing
     * happens and no message is shown.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    // txtTime still reads "Select Pre-order time" when pre-order is the only
                    // option and no slot has been confirmed; any text containing "Select" blocks
                    // navigation.
                    if (txtTime.getText().toString().contains("Select") || txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The address text is refused when it is empty, contains
                // Constants.strCouldnotConnect or contains the word "null".
                if (!txtShowAddress_.getText().toString().equals("") && !txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect)
                        && !txtShowAddress_.getText().toString().contains("null")) {
                    // Deliverability comes from the flag stored by validateNewLoginAddress, not
                    // from the visibility of the warning line.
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

                } else {
                    Toast.makeText(MainActivity.this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();

        }
    }

    /**
     * Unlike the new-login flow, this one checks the delivery type first and the time next, and
     * checks internet only last, just before it opens the menu.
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
                    aBuilder.setMessage("No Internet connection!!")
                            .setCancelable(false)
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    aBuilder.show();
                }

            }

        }

    }

    /**
     * Declared as an inner class so that it can write locationModel and call the activity's
     * setSwitchToggle and runOnUiThread.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 carries a LocationModel under "location", which is joined as
            // "through_fair,street,city,state,country" without the line break that
            // onActivityResult inserts.
            if (resultCode == 0) {
                Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + "," +
                                locationModel.getCity() + ","
                                + locationModel.getState() + "," + locationModel.getCountry();
                        Log.i("getStreet", temp);

                        // The map flag is set in both outcomes, so the redraw takes the map branch
                        // and shows either the address or the error text, together with whatever
                        // minimum order and distance validation has stored by then.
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
                        // The service's message is only logged; the stored address becomes the
                        // fixed error text instead.
                        String temp = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", temp);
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that its custom fonts apply to the views this
        // activity inflates; it must be done here, before any view is created.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
