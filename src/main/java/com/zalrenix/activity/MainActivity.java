/*
 * Runs the restaurant home screen: the customer picks pickup or delivery, sets a delivery address
 * by GPS, map picker or address book, chooses to order now or picks a pre-order time, and then
 * moves on to the menu. Nearly all state lives in PreferenceStorage and in static Constants
 * fields; setSwitchToggle re-reads those preferences and repaints the address, time and amount
 * views through setData. The GPS path runs checkGpsSettings, checkPermissions, checkGpsAddress, a
 * 1500 ms checkLatLong poll, then the address validation call and a geocode service whose
 * AddressResultReceiver feeds the result back into setSwitchToggle. The map path launches
 * MarkerActivity, and onActivityResult stores the returned address. The menu button passes through
 * checkAndGoNewLoginFlow or checkAndGoOldLoginFlow, which gate on address, deliverability and the
 * chosen time.
 */
package com.zalrenix.activity;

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
import com.zalrenix.R;
import com.zalrenix.activity.GPSAddress.GetGPSAddress;
import com.zalrenix.activity.getlocation.GeocodeAddressIntentService;
import com.zalrenix.activity.getlocation.LocationModel;
import com.zalrenix.activity.getlocation.MarkerActivity;
import com.zalrenix.adapters.ShowPreOrderTimeAdapter;
import com.zalrenix.pojo.Map.ValidateAddress;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.Dialogs;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.MainActivityView;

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
 * Serves as its own listener for navigation drawer items and for clicks on the location icons,
 * address rows and buttons, so onClick and onNavigationItemSelected switch on view or item ids. It
 * also implements MainActivityView.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {
    private SliderLayout sliderLayout;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    private Switch switchToggle;
    /**
     * Views found in loadViews; txtTime doubles as state, because the menu flows read its text to
     * decide whether a pre-order time is still missing.
     */
    private TextView txt_cuisine, txtDelTime, txtMinAmount, txtDist, txtTime, txtRestStatus, txtSwitchOff, txtSwitchOn, txtShowAddress_, txtIsOrderDeliverdToAddress;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    PreferenceStorage preferenceStorage;
    private Calendar calendar;
    /**
     * Holds the last pre-order choice as "day month | time"; it lives on the activity and is not
     * cleared when the time dialog opens again.
     */
    private String selectedPreOrderTime = "";
    /**
     * Set to "gps" or "map" by onClick so that checkPermissions and onRequestPermissionsResult
     * know which location path to continue after a permission check.
     */
    private String gpsOrMap = "";
    private boolean isPreOrderChecked = false;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutDontShowAddress, layoutShowPreOrder, layoutShowMapIcons, layoutPickupLocation;
    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult matches on it to
     * resume the GPS or map path.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(MainActivity.this);
        // Each new creation of the screen starts with no map address and no delivery type, and
        // defaults the delivery time to now, so values left over from an earlier visit do not
        // carry over.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState after attaching the toggle makes the toolbar's drawer icon match the drawer's
        // current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog appears once per creation, and only when the static offer array is
        // non-empty; the menu's offer item reopens it later.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
        }
        // init must run after setContentView because loadViews looks up the views that every later
        // method writes to.
        init();
    }

    private void init() {
        // Views are loaded first because isRestOpen and newLoginParametersUpdate write to the
        // buttons and text views found here.
        loadViews();
        loadSliderImages();
        isRestOpen();
        // The map and GPS icons are only shown, and a GPS lookup only started, when the new-login
        // flag is stored; otherwise the screen relies on the older address settings.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }

    }

    /**
     * Finds every view used by the screen and registers the activity as click handler for the
     * three location icons, the address book and pickup rows, and two buttons. btnNow and
     * btnPreOrder get no listener here.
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
        // Cuisine text comes straight from the stored restaurant type.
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
     * Builds three image slides from drawables, keyed by dot strings that are also stored in each
     * slide's bundle under "extra".
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);

        // HashMap iteration order is not defined, so the order of the three slides is not
        // guaranteed to match the order of the put calls.
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(MainActivity.this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }


        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 5000 ms once cycling runs.
        sliderLayout.setDuration(5000);
        // Cycling is halted here and restarted 3000 ms later by the Handler below, which was
        // created on the main thread, so startAutoCycle runs on the UI thread.
        sliderLayout.stopAutoCycle();
        // start cycling the slides after a short delay
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }

    /**
     * Maps the two stored flags KEY_ORDER_NOW and KEY_ORDER_FOR_LATER to button states and status
     * texts. For example, now=false and later=true disables Now at alpha 0.3, enables Pre-Order,
     * shows "Restaurant closed.\nYou can select  Pre-Order" and sets txtTime to "Select Pre-order
     * time", a text that later blocks both menu flows until a time is chosen.
     */
    private void isRestOpen() {
        String temp = "";

        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // When MERCHANT_ID_Major is "547" the shorter closed message replaces the pre-order
            // hint.
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, 0.3f, temp, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, true, 1.0f, temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // Both flags true leaves the status text empty and shows the current time as the
            // chosen time.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            // For merchant "547" the status text is blanked so no pre-order notice appears.
            setButtonStatusForOrder(true, 1.0f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * Runs only on the new-login path from init. For merchant "547" it hides the pre-order row and
     * blanks txtTime.
     */
    private void newLoginParametersUpdate() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // The condition holds when at least one coordinate is non-null; checkLatLong itself waits
        // until both are set before validating.
        if (!(Constants.lat == null) || !(Constants.lng == null)) {
            checkGpsAddress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();
        checkButtonsAsperAvailability();
    }

    /**
     * Picks what to show by priority: a selected map address wins, then a stored delivery type of
     * pickup or delivery, then the default with no type. Each case calls setData, which also
     * writes the delivery type back to preferences. Example: the map flag false and type PICKUP
     * gives the switch on, the restaurant address, and "--" for minimum amount and distance.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // A map address shown this way uses the minimum amount and distance saved by
            // validateNewLoginAddress and its deliverable flag.
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER), preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)
            );
        } else if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) && !preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                // Pickup shows the restaurant's own address and treats the order as deliverable,
                // so the "do not deliver" notice stays hidden.
                setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        "--", "--", true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {

                // The switch and address text are set here, but setData below sets them again from
                // its arguments.
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);

                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER), preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
                } else {
                    // The old-login case shows the literal "old login" text, hides the address
                    // row, shows the no-address row, and uses the restaurant-wide minimum order
                    // and delivery distance.
                    setData(false, Constants.DELIVERY, "old login", false, true,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST), true);
                }
            }
        } else {
            // No delivery type chosen yet: setData stores an empty type, which
            // checkAndGoOldLoginFlow treats as no address selected and which matches neither
            // branch of checkAndGoNewLoginFlow.
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
            } else {
                setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), false, true,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST), true);
            }
        }
        // A new listener replaces the previous one on every call. The setData calls above run
        // while the earlier listener, if any, is still attached, so a setChecked there that flips
        // the switch also runs that listener.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switching on stores PICKUP, switching off stores DELIVERY; both clear the map
                // flag and repaint through setSwitchToggle. The setChecked calls pass the switch's
                // current value, and CompoundButton only notifies on a change, so they do not fire
                // this listener again.
                if (isChecked) {
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    // The label on the chosen side is painted red and the other white.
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
     * Reverse-geocodes a coordinate into a display line, marks it as the selected map address and
     * then validates the point with the server. Nothing happens without internet.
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

                    if (!TextUtils.isEmpty(state)) currentLocation += ", " + state;

                    if (!TextUtils.isEmpty(country)) currentLocation += ", " + country;
                }
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                // A failed lookup still marks a map address as selected, with an error sentence as
                // its text, so setSwitchToggle shows that sentence in the address row.
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            // GPS location validate
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Calls Geocoder.getFromLocation with a limit of one result on the calling thread and returns
     * the first Address. An IOException is caught and printed, and the method then returns null.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        Address obj = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned
            Log.i("addresses", String.valueOf(addresses.size()));
            obj = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Asks the server whether the merchant delivers to "lat,lng"; for example 12.5 and 77.25 are
     * sent as "12.5,77.25". The reply is stored in preferences and then repainted through
     * setSwitchToggle.
     */
    private void validateNewLoginAddress(final double latitude, final double longitude) {
        // The client token and the selected merchant id come from preferences, and both API keys
        // come from Constants.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), latitude + "," + longitude);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" means deliverable; any other code still stores the returned minimum
                    // order and distance but clears the deliverable flag, so setData shows "Sorry,
                    // we do not deliver here".
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        // Both outcomes force the delivery type to DELIVERY, which makes the next
                        // setSwitchToggle take a delivery branch when no map address flag is set.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    // The repaint happens on the main thread because Retrofit's enqueue delivers
                    // callbacks there on Android.
                    setSwitchToggle();
                } else {
                    // An HTTP error only clears the deliverable flag and does not refresh the
                    // screen. A network failure does the same and also logs.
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
     * Opens MarkerActivity with request code 1 when internet is available; otherwise shows a
     * non-cancelable dialog whose Retry calls this method again, which checks the connection anew.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            // Sets the shared Constants.shouldValidate flag before the map screen starts.
            Constants.shouldValidate = true;

            Intent intent = new Intent(this, MarkerActivity.class);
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
     * Enables or disables the Now and Pre-Order buttons with the given alphas and sets the
     * chosen-time and restaurant status texts. Only isRestOpen calls it.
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
     * Central painter for the address area. It sets the switch, stores the delivery type, shows or
     * hides the two address rows, fills time, minimum amount and distance, shows the
     * not-deliverable notice, and stores the minimum order used later by the order flow.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt, boolean layoutShowAdd, boolean layoutDontShowAdd, String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {

        switchToggle.setChecked(setToggleStatus);

        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);
        // An empty address is replaced by Constants.gpsErrorMsg before display.
        if (addressTxt.equals("")) {
            addressTxt = Constants.gpsErrorMsg;
        }
        txtShowAddress_.setText(addressTxt);
        if (layoutShowAdd == true) {
            layoutShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutShowAddress.setVisibility(View.GONE);
        }
        if (layoutDontShowAdd == true) {
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutDontShowAddress.setVisibility(View.GONE);
        }
        txtDelTime.setText("Delivery Time \n " + delTime);
        txtMinAmount.setText("Minimum Amount  \n " + minOrder);
        // Distances containing "--" are shown as is; any other value gets " KM", so "3.2" becomes
        // "Distance \n 3.2 KM".
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }
        // The display above already used the raw value, so a "--" still shows on screen, while the
        // stored minimum order becomes "".
        if (minOrder.equals("") || minOrder.equals("--")) {
            minOrder = "";
        }
        // INVISIBLE rather than GONE keeps the notice's space in the layout when there is nothing
        // to say.
        if (canBeDelToAdd == true) {
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        // KEY_REST_ORDER_MIN_AMOUNT is rewritten on every repaint, so it always follows the most
        // recently shown address case.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        Log.i("setData",
                "setToggleStatus = " + setToggleStatus + " \n setDelType = " + setDelType + " \n addressTxt = " + addressTxt +
                        " \n layoutShowAdd = " + layoutShowAdd + " \n layoutDontShowAdd = " + layoutDontShowAdd + " \n delTime = " + delTime +
                        " \n minOrder = " + minOrder + " \n minDist = " + minDist + " \n canBeDelToAdd = " + canBeDelToAdd);
    }

    private LocationModel locationModel;

    /**
     * Handles the map screen's result and the PlacePicker result; the settings request code has no
     * handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch matches on the result code, not the request code: any returning screen whose
        // result code equals Constants.locationReqCode must carry a LocationModel under
        // "location".
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            // Example: through-fare "A", street "B", city "C", state "D", country "E" gives
            // "A,B,\nC,D,E", with a line break before the city.
            String temp = "" + locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n" + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");

        }
        // The place's address is only written to the log; nothing is stored or shown.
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
        switch (requestCode) {
            // Request 123 has no action here; the grant check has an empty body.
            case 123:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            case MY_PERMISSION_REQUEST_CODE: {

                boolean showRationale = false;
                boolean anyDenied = false;
                // Walks every requested permission; anyDenied becomes true on the first denial,
                // and showRationale keeps only the value for the last denied permission.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        anyDenied = true;
                        // user rejected the permission
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Below Android M this is never reached, so showRationale stays false
                            // and any denial opens the settings dialog.
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                // user also checked "never ask again"
                            }
                            if (android.Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                            }
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                // The settings dialog opens when a permission was denied and showRationale is false.
                if (anyDenied && !showRationale) {
                    // send the user to the app's permission settings
                    dialogForLocationPermission();
                }
                // The GPS path resumes even after a denial; checkLatLong then stops polling
                // because it only repeats while a location permission is granted. The map path
                // resumes only when checkLocationPermission now passes.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                } else if (gpsOrMap.equals("map") && ConstantMethods.checkLocationPermission(MainActivity.this)) {
                    goToMapForLocationPickup();
                }
            }
        }
    }

    /**
     * Non-cancelable dialog whose positive button opens this app's system details page, built from
     * a "package" URI with getPackageName, using Constants.REQUEST_PERMISSION_SETTING as request
     * code.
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
                        Intent i1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        i1.setData(uri);
                        startActivityForResult(i1, Constants.REQUEST_PERMISSION_SETTING);
                    }
                });
        aBuilder.show();
    }

    /**
     * Returns true only when Play Services report SUCCESS. A recoverable problem shows Google's
     * error dialog; any other problem shows a toast and finishes the activity. Both failure cases
     * return false.
     */
    private boolean checkPlayServices() {
        boolean isChecked = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            isChecked = false;
        }
        return isChecked;
    }

    /**
     * Shows the template button when the multiple-template flag is set and enables Now and
     * Pre-Order from the same two flags used by isRestOpen, with 0.4 alpha for a disabled button.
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

    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    /**
     * The first back press closes an open drawer; otherwise the delivery type and map flag are
     * cleared before ShouldAppExit decides where to go.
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
     * Chooses the screen that follows leaving this one. For merchant "547" both template cases
     * open BrandSelection. Other merchants with multiple templates go to FindRestaurant with an
     * empty "image_click" extra; the rest close the app.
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
                // finishAffinity closes this task's activities, the HOME intent brings the
                // launcher to front, and System.exit(0) then ends the process.
                finishAffinity();

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);

        // Login and logout items are swapped according to the stored login state when the menu is
        // built.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }

        // The offer item is hidden when there are no offers.
        if (Constants.SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean isvalid = true;
        // Items not handled here fall through to the superclass, and its return value becomes the
        // result.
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
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            // Logging out clears preferences, resets the active merchant id to
                            // MERCHANT_ID_Major, deletes local table data through ConstantMethods,
                            // and restarts from Splash.
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });

            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            // With an empty offer array only a toast is shown; otherwise the offers dialog opens.
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
            } else {
                Dialogs.ShowOffersDialog(MainActivity.this, Constants.SHOW_OFFERS);
            }

        } else {
            isvalid = super.onOptionsItemSelected(item);
        }

        return isvalid;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Order history needs a login; without one the login screen opens instead.
        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(MainActivity.this, OrderHistory.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        } else if (id == R.id.nav_addressBook) {
            // The address book needs both a login and a non-empty client token; either missing
            // sends the user to login.
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(MainActivity.this, AddressBook.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginRegister.class));
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after any item, and true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Takes a View, so it fits the signature of a layout click handler. It stores the current time
     * as the chosen delivery time, shows it in txtTime and copies it to Constants.hhMM; replacing
     * any "Select" text there lets the menu flows proceed.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // With no restaurant timings, pre-order is switched off both on screen and in the stored
        // KEY_ORDER_FOR_LATER flag, so later onResume calls keep it disabled.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(MainActivity.this, "No pre-order time available now");
        } else {
            // The picker is a bottom-anchored, full-width dialog with no title, a transparent
            // background and the DialogAnimation style.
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

            // The adapter's listener keeps exactly one timing checked: the clicked position is set
            // and every other entry in Constants.listRestTimings is cleared before the list is
            // redrawn.
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(MainActivity.this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    calendar = Calendar.getInstance();
                    // The label always uses today's date. Example: on the 5th of March with name
                    // "18:30" this yields "5 Mar | 18:30", with the month name in the device's
                    // default locale.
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
                    // An empty selectedPreOrderTime means nothing was picked. The field is not
                    // reset when the dialog opens, so a time picked in an earlier dialog also
                    // passes this check.
                    if (selectedPreOrderTime.equals(null) || selectedPreOrderTime.equals("")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select time");
                    } else {
                        // The checked timing is rebuilt from its own getTime value, then saved to
                        // preferences, shown in txtTime and copied to Constants.hhMM before the
                        // dialog closes; unchecked entries are cleared again.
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
     * Returns true only when internet is available and the GPS provider is on. If GPS is off, a
     * dialog offering location settings appears and false is returned at once, so the user must
     * tap the icon again after enabling it.
     */
    private boolean checkGpsSettings() {
        boolean isEnable = false;
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isEnable = true;
            } else {

                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainActivity.this);
                aBuilder.setMessage("Your device location is off!! \nPlease turn on..")
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });

                aBuilder.show();
            }
        } else {
            Toast.makeText(MainActivity.this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return isEnable;
    }

    /**
     * Routes every click registered in loadViews. Icon 1 starts the GPS path; icon 2 and the
     * pickup row start the map path; icon 3 and the address-book row open the address book or
     * login.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgIcon:
                // gpsOrMap is only set when GPS settings pass, so a failed check leaves the
                // previous value for a later permission answer.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
                // When checkSDKVersion returns false the map opens straight away; otherwise it
                // opens only after the location permission is held, or after the prompt raised by
                // checkPermissions is answered.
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
                // Same gate as the drawer's address book item: login plus a non-empty client
                // token.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;

            case R.id.btnShowMultipleTemplates:
                ShouldAppExit();
                break;

            case R.id.btnGoForMenu:
                // Both branches copy the stored map address to Constants.mapAddress; the new-login
                // flag only decides which validation flow runs.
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
     * Prompts for both location permissions only when neither is granted; holding either one is
     * enough to continue straight on to the GPS or map path named by gpsOrMap.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, MY_PERMISSION_REQUEST_CODE);
        } else if (gpsOrMap.equals("gps")) {
            checkGpsAddress();
        } else if (gpsOrMap.equals("map")) {
            goToMapForLocationPickup();
        }
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel a pending poll before a new one is
     * queued and again in onDestroy.
     */
    private final Handler gpsHandler = new Handler();
    private final Runnable checkLatLongRunnable = new Runnable() {
        @Override
        public void run() {
            checkLatLong();
            Log.i("setSwitchToggle", "checkGpsAddress");
        }
    };

    /**
     * Cancels any pending poll, creates a new GetGPSAddress for this activity without keeping it,
     * and schedules checkLatLong 1500 ms later.
     */
    private void checkGpsAddress() {
        gpsHandler.removeCallbacks(checkLatLongRunnable);
        new GetGPSAddress(MainActivity.this);
        gpsHandler.postDelayed(checkLatLongRunnable, 1500);
    }

    /**
     * While a location permission is held, this asks for a new fix every 1500 ms until both
     * Constants.lat and Constants.lng are non-null. Only then does it validate the address and
     * start the geocode service.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        if (Constants.lat == null || Constants.lng == null) {
            // With a permission held the poll simply repeats; without one it stops without any
            // message.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                checkGpsAddress();
            }
        } else {
            // Both coordinates are available: the server check and the geocode service start
            // together, and each later repaints through setSwitchToggle on its own.
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // A null handler means onReceiveResult runs on whatever thread sends the result, which
            // is why the receiver posts its work with runOnUiThread.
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

    /**
     * Receives the geocode service's answer and stores it as the selected map address. Result code
     * 0 carries a LocationModel under "location"; any other code carries a message under the
     * result-data key.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            if (resultCode == 0) {
                resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                // Preference writes and the repaint run on the UI thread because the receiver was
                // made without a handler.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Unlike onActivityResult, this address line has no line break:
                        // "A,B,C,D,E".
                        final String addressValue = locationModel.getThrough_fair() + "," + locationModel.getStreet() + "," + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
                        Log.i("getStreet", addressValue);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, addressValue);
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            } else {
                // On failure the service's message is only logged; the screen gets a fixed
                // sentence, while the map flag is still set so setSwitchToggle shows it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // error message sent from the intent service
                        final String addressValue = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", addressValue);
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
     * Gate for the new-login path: requires internet, then checks according to the stored delivery
     * type. A type that is neither PICKUP nor DELIVERY, such as "", does nothing and shows no
     * message.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(MainActivity.this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // An empty address, one containing Constants.strCouldnotConnect, or one containing
                // the text "null" must be corrected before ordering.
                if (txtShowAddress_.getText().toString().equals("") || txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) || txtShowAddress_.getText().toString().contains("null")) {
                    Toast.makeText(MainActivity.this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                } else {
                    // The deliverable flag comes from validateNewLoginAddress, and from a failed
                    // call or HTTP error that cleared it.
                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(MainActivity.this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        } else if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        } else {
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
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
     * Gate for the old-login path: an empty delivery type counts as no address chosen, a txtTime
     * containing "Select" as no time chosen, and internet is checked last, just before the menu
     * opens.
     */
    private void checkAndGoOldLoginFlow() {
        if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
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
            } else {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
            }
        } else {
            Toast.makeText(MainActivity.this, "Please select address first", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a queued location poll so checkLatLong cannot run after the activity is
        // destroyed.
        gpsHandler.removeCallbacks(checkLatLongRunnable);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so the Calligraphy library can
        // apply its fonts to views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
