/*
 * Runs the restaurant home screen, where the user picks pickup or delivery, a delivery address and
 * an order time before moving on to the menu. Most of its state lives in PreferenceStorage and
 * static Constants fields: setSwitchToggle reads them and hands the values to setData, which
 * redraws the switch, address, delivery time, minimum amount and distance. Addresses arrive by
 * three paths, GPS polling (checkGpsAddress and checkLatLong), the MarkerActivity map picker
 * (onActivityResult) and GeocodeAddressIntentService (AddressResultReceiver), and each stores the
 * address and triggers a redraw. validateNewLoginAddress asks the server whether the merchant
 * delivers to given coordinates and stores the answer for setSwitchToggle. The menu button goes
 * through a new-login or old-login check that looks at delivery type, address and chosen time
 * before it opens RestaurentCategoryMenu.
 */
package com.privonex.activity;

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

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.privonex.R;
import com.privonex.activity.GPSAddress.GetGPSAddress;
import com.privonex.activity.getlocation.GeocodeAddressIntentService;
import com.privonex.activity.getlocation.LocationModel;
import com.privonex.activity.getlocation.MarkerActivity;
import com.privonex.adapters.ShowPreOrderTimeAdapter;
import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.MainActivityView;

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
 * One onClick serves all the icons, layouts and buttons that loadViews registers, and
 * onNavigationItemSelected serves the drawer.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {
    /**
     * Created in onCreate before init runs, so no other method may run before onCreate has set it.
     */
    PreferenceStorage preferenceStorage;
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutShowPreOrder, layoutDontShowAddress, layoutPickupLocation, layoutShowMapIcons;
    private SliderLayout sliderLayout;
    private Switch switchToggle;
    private TextView txtTime, txtRestStatus, txtSwitchOn, txtSwitchOff, txtIsOrderDeliverdToAddress, txt_cuisine, txtDelTime, txtMinAmount, txtDist, txtShowAddress_;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private Calendar calendar;
    /**
     * Stays empty until a row in the pre-order dialog is tapped, and the confirm button refuses
     * while it is empty. Because it is a field, a value chosen in one opening of the dialog is
     * still there the next time it opens.
     */
    private String selectedPreOrderTime = "";
    private LocationModel locationModel;
    /**
     * Holds "gps" or "map", set in onClick before permissions are requested, so that
     * onRequestPermissionsResult knows which action to resume; an empty value resumes neither.
     */
    private String gpsOrMap = "";
    /**
     * Passed to the Play Services error dialog as its request code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Used for the location permission request and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    private boolean isPreOrderChecked = false;
    /**
     * All GPS polling posts go through this one handler, so onDestroy can cancel every pending
     * check with a single call.
     */
    private final Handler gpsHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(this);

        // Clearing the map flag and the delivery type makes the first setSwitchToggle call from
        // onResume take the "no type chosen" branch.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");

        // The selected delivery time starts as the current time, and only the pre-order dialog
        // replaces it.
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

        // The offers dialog opens at start only when at least one offer exists; the options menu
        // uses the same length test to hide its offers item.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }

        init();
    }

    /**
     * loadViews has to run first, because isRestOpen and newLoginParametersUpdate write to view
     * fields that only loadViews assigns.
     */
    private void init() {
        loadViews();
        loadSliderImages();
        isRestOpen();
        // check new login parameter available or not ...
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    /**
     * btnNow and btnPreOrder get no listener here. btnNowSetCurrentTime and BtnSelectPreOrder are
     * public and take a View, which is the signature Android needs for handlers named in a
     * layout's onClick attribute.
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
     * Three local drawables become text slides, each tagged in its bundle with its map key under
     * "extra". HashMap iteration order decides the slide order, so the slides may not appear in
     * the order they were put.
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();

        file_maps.put(".", R.drawable.i3);
        file_maps.put("..", R.drawable.i2);
        file_maps.put("...", R.drawable.i1);

        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.image(file_maps.get(name)).setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 5000 ms once cycling runs. Auto-cycle is stopped at once and
        // restarted 3000 ms later by a new Handler, so the first change waits for that delay.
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
     * Maps the four combinations of KEY_ORDER_NOW and KEY_ORDER_FOR_LATER onto the button states,
     * status text and time label. For example, now false and later true disables Order Now at
     * alpha 0.3, enables Pre-Order, and sets the label to "Select Pre-order time". Both menu flows
     * check that label text and block until a time is picked.
     */
    private void isRestOpen() {
        String temp = "";
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // When Constants.MERCHANT_ID_Major is "547", the closed message is shortened and says
            // nothing about pre-ordering.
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
            setButtonStatusForOrder(false, 0.3f, true, 1.0f, temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            // When both flags are set, the status text stays empty and the time label shows the
            // current time.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            setButtonStatusForOrder(true, 1.0f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * For merchant "547" the pre-order row is hidden and the time label is blanked. GPS polling
     * starts when at least one of lat and lng is already set, but checkLatLong waits until both
     * are set.
     */
    private void newLoginParametersUpdate() {
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending checkLatLong posts are removed before the activity goes away, so polling cannot
        // continue on a destroyed activity.
        gpsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each resume re-reads the preferences and redraws, so values written while the user was
        // on another screen show up when they return.
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");
        // Must run after init. Because onResume follows onCreate, checkButtonsAsperAvailability
        // overrides the alpha of 0.3 set by isRestOpen with 0.4.
        setSwitchToggle();
        checkButtonsAsperAvailability();
    }

    /**
     * Branch order matters: a selected map address takes priority, and otherwise KEY_DELIVERY_TYPE
     * chooses among empty, PICKUP and DELIVERY. A type that matches none of these skips setData
     * and only reattaches the listener.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // For a map or GPS address the minimum order and distance come from the validation
            // result, not from the restaurant defaults, and the warning depends on whether the
            // server said the merchant delivers there.
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)
            );
        } else {
            // With no type chosen, new-login accounts show the address layout and use the stored
            // deliverability flag. Old-login accounts hide it and pass true, which keeps the "do
            // not deliver" warning hidden.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) || preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
                boolean layShow, layDontShow;
                boolean val_4;
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    layShow = true;
                    layDontShow = false;
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    val_4 = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    layShow = false;
                    layDontShow = true;
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    val_4 = true;
                }
                setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), layShow,
                        layDontShow, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                        val_4);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                // For pickup the switch is checked and the restaurant's own address is shown.
                // Passing "--" makes setData show the distance without "KM" and store an empty
                // minimum amount.
                setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        "--",
                        "--",
                        true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The delivery type is saved here, and setData saves it again with the same value.
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                String tempAddress, val_1, val_2, val_3;
                boolean layShow;
                boolean layDontShow;
                boolean val_4;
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
                    // For old-login accounts the address layout is hidden, so the placeholder text
                    // passed here is not shown in that layout.
                    tempAddress = "old login";
                    val_1 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    val_2 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    val_3 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                    val_4 = true;
                }
                setData(false, Constants.DELIVERY, tempAddress, layShow, layDontShow, val_1, val_2, val_3, val_4);
            }
        }

        // setChecked fires this listener only when the state changes. In the handler, the redraw
        // sets the switch to the state it already has, so the redraw does not call the handler
        // again. Any setData call that flips the switch while this listener is attached writes the
        // delivery type and clears KEY_IS_MAP_ADDRESS_SELECTED.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Of the two setTextColor calls on the switch, the second wins, so its text
                    // ends white when checked and red when unchecked; the labels on both sides are
                    // recoloured to match.
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    // Clearing the map flag is needed; otherwise setSwitchToggle would keep taking
                    // the map-address branch and ignore the new pickup type.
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
     * Does nothing without internet. Otherwise it reverse-geocodes the point, builds a display
     * string, stores it as the map address with the map flag set, and then asks the server to
     * validate the coordinates.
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
                        currentLocation += ", " + city;
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += " - " + postalCode;
                    } else {
                        // Without a city the postal code is joined with a comma instead of " - ",
                        // for example "12 Main St, 12345".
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
                // The map flag is still set, so setSwitchToggle shows this message in the address
                // field instead of falling back to the restaurant defaults.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }

            // Runs whether or not geocoding found an address, because the server check needs only
            // the coordinates.
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Asks the Geocoder for at most one match and returns the first. An IOException is only
     * printed, so the method returns null in that case.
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
     * Sends the coordinates as "lat,lng" text, for example 12.5 and 77.25 become "12.5,77.25",
     * with the client token and the selected merchant. Retrofit's enqueue runs the network call
     * off the main thread and, on Android, delivers the callbacks on the main thread, which is why
     * they can touch views.
     */
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude + "," + longitude);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // A code of "1" marks the address as deliverable. Any other code still stores
                    // the returned minimum and distance but sets the flag false, so setData shows
                    // the "do not deliver" warning.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        // Both outcomes force the delivery type to DELIVERY before the redraw.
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
                    // An unsuccessful HTTP response only clears the deliverability flag and leaves
                    // the screen as it is until the next redraw. A network failure only logs the
                    // message.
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

    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            // Constants.shouldValidate is set before MarkerActivity starts. Its result comes back
            // through onActivityResult under request code 1.
            Constants.shouldValidate = true;
            Intent intent = new Intent(this, MarkerActivity.class);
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
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Retry calls this method again, so the offline dialog keeps coming
                            // back until internet is available or the user chooses Stay Here.
                            goToMapForLocationPickup();
                        }
                    });
            aBuilder.show();
        }
    }

    /**
     * Only isRestOpen calls this. Unlike setUpButtonStatus, it also sets the time label and the
     * status text.
     */
    private void setButtonStatusForOrder(boolean orderNow, float orderAlpha,
                                         boolean preOder, float preOrderlpha,
                                         String restStatus, String timingText) {
        btnNow.setEnabled(orderNow);
        btnNow.setAlpha(orderAlpha);
        btnPreOrder.setEnabled(preOder);
        btnPreOrder.setAlpha(preOrderlpha);
        txtTime.setText(timingText);
        txtRestStatus.setText(restStatus);
    }

    /**
     * The single place that redraws the address panel. It also writes KEY_DELIVERY_TYPE and
     * KEY_REST_ORDER_MIN_AMOUNT, so every redraw overwrites both stored values.
     */
    private void setData(boolean setToggleStatus, String setDelType,
                         String addressTxt,
                         boolean layoutShowAdd, boolean layoutDontShowAdd, String delTime,
                         String minOrder, String minDist, boolean canBeDelToAdd) {
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);

        // addressTxt must not be null, since equals is called on it. An empty address shows
        // Constants.gpsErrorMsg instead.
        addressTxt = (addressTxt.equals("")) ? Constants.gpsErrorMsg : addressTxt;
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
        // minDist must not be null. "--" is shown as it is, while a number gets a unit: "3.2"
        // becomes "Distance \n 3.2 KM".
        if (minDist.contains("--"))
            txtDist.setText("Distance \n " + minDist);
        else
            txtDist.setText("Distance \n " + minDist + " KM");

        // The display has already used minOrder, so this change affects only the stored minimum:
        // "--" and "" are both stored as "", and "150" is stored as "150".
        minOrder = (minOrder.equals("") || minOrder.equals("--")) ? "" : minOrder;

        // The warning is made INVISIBLE rather than GONE, so it keeps its space in the layout when
        // hidden.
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
        // This test looks only at the result code, so any returning activity that sets
        // Constants.locationReqCode is handled here, and data must then carry a "location"
        // LocationModel.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            // The address is joined as thoroughfare, street, newline, city, state and country. A
            // missing part becomes the text "null", which checkAndGoNewLoginFlow rejects.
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
        // A result with request code 1 and RESULT_OK is read as a PlacePicker result and is only
        // logged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final Place place = PlacePicker.getPlace(data, this);
            final String address = String.format("Place : %s", place.getAddress());
            Log.i("address", address);
        }
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 123 returns with no action.
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
            // Once location is granted, the pending GPS lookup or map pickup is resumed for the
            // icon the user tapped.
            case MY_PERMISSION_REQUEST_CODE: {
                // showRationale is updated only for denied permissions on API 23 and later, so
                // after the loop it holds the value for the last denied permission. Before API 23
                // it stays false.
                boolean showRationale = false;
                final int len = permissions.length;

                for (int i = 0; i < len; i++) {
                    final String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                                }
                            }
                        }
                    }

                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }

                // For example, when both location permissions are denied with "don't ask again",
                // showRationale stays false and the dialog offers to open the app's settings.
                if (!showRationale && !hasLocationPermission()) {
                    dialogForLocationPermission();
                }

                // hasLocationPermission accepts either fine or coarse location. After a partial
                // grant, the action saved in gpsOrMap still resumes.
                if (gpsOrMap.equals("gps") && hasLocationPermission()) {
                    checkGpsAddress();
                } else if (gpsOrMap.equals("map") && hasLocationPermission()) {
                    goToMapForLocationPickup();
                }
                break;
            }
        }
    }

    /**
     * Uses the framework AlertDialog rather than the support one. The settings screen returns with
     * REQUEST_PERMISSION_SETTING, which onActivityResult ignores; onResume then redraws.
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
     * Returns true only when Play Services reports SUCCESS. A recoverable error shows the
     * resolution dialog, and any other error shows a toast and finishes the activity; both return
     * false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Runs on every resume. It covers the same four flag combinations as isRestOpen but uses alpha
     * 0.4 and leaves the time and status text alone.
     */
    private void checkButtonsAsperAvailability() {

        // The templates button is shown only when the account has multiple templates; its click
        // leads to ShouldAppExit.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE))
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        else
            btnShowMultipleTemplates.setVisibility(View.GONE);

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(true, 1.0f, true, 1.0f);
        }else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        }else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            setUpButtonStatus(true, 1.0f, false, 0.4f);
        }else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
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
     * For merchant "547" both branches open BrandSelection. Otherwise multiple-template accounts
     * go to FindRestaurant with an empty "image_click" extra, and others finish the task, open the
     * home screen and end the process with System.exit(0).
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
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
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
        boolean returnType = true;

        if (id == R.id.actionLogIn) {
            startActivity(new Intent(this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
                            // Logging out resets MERCHANT_ID to MERCHANT_ID_Major, deletes the
                            // local tables and opens Splash. This activity is not finished here.
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {
            // With no offers a toast is shown; otherwise the same dialog as at start opens.
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(MainActivity.this, "Currently No offers available");
            } else {
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            }
        } else {
            // Ids not handled above go to the superclass, whose result is returned.
            returnType = super.onOptionsItemSelected(item);
        }

        return returnType;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Order history needs only a login. The address book also needs a non-empty client token,
        // the same rule onClick applies. The drawer closes in every case.
        int id = item.getItemId();

        if (id == R.id.nav_orderHistory) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN))
                startActivity(new Intent(this, OrderHistory.class));
            else
                startActivity(new Intent(this, LoginRegister.class));
        } else if (id == R.id.nav_addressBook) {
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                    !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals(""))
                startActivity(new Intent(this, AddressBook.class));
            else
                startActivity(new Intent(this, LoginRegister.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The chosen time is kept in two places, the preference and Constants.hhMM, and the label is
     * read back from the preference.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // With no timings, Pre-Order is disabled and KEY_ORDER_FOR_LATER is stored as false, so
        // later isRestOpen and resume checks keep it disabled. A label that still says "Select..."
        // is left as it is, so the menu flows keep blocking.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            if (!txtTime.getText().toString().contains("Select")) {
                txtTime.setText("No pre-order time available now");
            }
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(this, "No pre-order time available now");
        } else {
            final Dialog dialogSelectPreOrderTime = new Dialog(this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);

            // The dialog fills the width, wraps its height, sits at the bottom with
            // DialogAnimation, and has a transparent window background.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);

            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

            RecyclerView recyclerViewShowOption = (RecyclerView) dialogSelectPreOrderTime.findViewById(R
                    .id.recyclerViewShowOption);
            recyclerViewShowOption.setHasFixedSize(true);
            recyclerViewShowOption.setLayoutManager(new LinearLayoutManager(this));
            // Tapping a row builds "day month | name"; on the 5th of March, tapping "18:30" gives
            // "5 Mar | 18:30" in an English locale. Only the tapped row stays checked in the
            // shared Constants.listRestTimings, and the adapter is refreshed to show it.
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + name;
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
                    // Confirm needs a time tapped in this or an earlier opening. It then rebuilds
                    // the text from whichever row is still checked, saves it, shows it and mirrors
                    // it to Constants.hhMM.
                    if (!selectedPreOrderTime.equals(null) &&
                            !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + Constants.listRestTimings.get(i).getTime();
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
            // Cancel keeps the stored delivery time, and the checked flags stay in the shared list
            // for the next opening.
            Button btnCancleTime = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnCancleTime);
            btnCancleTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSelectPreOrderTime.dismiss();
                }
            });
            recyclerViewShowOption.setAdapter(showPreOrderTimeAdapter);

            dialogSelectPreOrderTime.show();
        }
    }

    /**
     * Returns true only when internet is available and the GPS provider is on. Otherwise it shows
     * a dialog that can open location settings, or a toast, and returns false, so onClick never
     * starts the GPS path.
     */
    private boolean checkGpsSettings() {
        boolean isTrue = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps_enabled) {
                isTrue = true;
            } else {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
                aBuilder.show();
            }
        } else {
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return isTrue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgIcon:
                if (checkGpsSettings()) {
                    // gpsOrMap is set only after the GPS check passes, so a failed check leaves
                    // the previous value.
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.layoutPickupLocation:
            case R.id.imgIcon_2:
                // The map path uses ConstantMethods for the SDK and permission checks and falls
                // back to checkPermissions, which asks for permission and then resumes through
                // gpsOrMap.
                gpsOrMap = "map";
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
            case R.id.layoutGotoAddressbook:
            case R.id.imgIcon_3:
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                        !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals(""))
                    startActivity(new Intent(this, AddressBook.class));
                else
                    startActivity(new Intent(this, LoginRegister.class));
                break;
            // Both branches copy the stored address into Constants.mapAddress before checking
            // whether the user may go on to the menu.
            case R.id.btnGoForMenu:
                // check new login parameter available or not ...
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
        }
    }

    /**
     * Asks for both location permissions only when neither is granted. With either one granted, it
     * resumes the saved action at once.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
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
     * GetGPSAddress is created for its side effect of filling Constants.lat and Constants.lng.
     * After 1500 ms checkLatLong either uses them or schedules this method again. This repeats
     * every 1500 ms until both are set, location permission is missing or the activity is destroyed.
     */
    private void checkGpsAddress() {
        // A new GetGPSAddress is created on every poll, so one is made every 1500 ms while polling
        // runs.
        new GetGPSAddress(this);
        gpsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);
    }

    /**
     * Once both coordinates are set, two tasks start side by side: the server checks
     * deliverability, and GeocodeAddressIntentService looks up the street address. Each finishes
     * with its own redraw.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        if (Constants.lat == null || Constants.lng == null) {
            // Without location permission polling stops here, and the next tap on the GPS icon
            // starts it again.
            if (hasLocationPermission()) {
                checkGpsAddress();
            }
        } else {
            validateNewLoginAddress(Constants.lat, Constants.lng);

            // With a null handler a ResultReceiver runs onReceiveResult on the sender's thread,
            // which is why the receiver switches to the UI thread before touching views.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        }
    }

    /**
     * Internet is checked first. Pickup skips the address checks, and for delivery the shown
     * address must pass before the deliverability flag and the time are checked. If the delivery
     * type is empty, neither branch runs and the tap does nothing.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                } else {
                    // Any label still asking for a pre-order time contains "Select", so this test
                    // blocks until a time has been chosen.
                    if (txtTime.getText().toString().contains("Select") ||
                            txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                    }
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // An address is rejected when it is empty, contains Constants.strCouldnotConnect,
                // or contains "null". For example, "null,Park Rd,\nPune,MH,India" from a
                // LocationModel with no thoroughfare is refused.
                if (!txtShowAddress_.getText().toString().equals("") &&
                        !txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect)
                        && !txtShowAddress_.getText().toString().contains("null")) {
                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {
                        // For merchant "547" the time check is skipped, matching
                        // newLoginParametersUpdate, which blanks the time label for that merchant.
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
     * Checks run in a different order from the new-login flow: delivery type first, then the time
     * label, and internet last. No address or deliverability checks are made.
     */
    private void checkAndGoOldLoginFlow() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {
            if (txtTime.getText().toString().contains("Select") ||
                    txtTime.getText().toString().trim().equals("Select Pre-order time")) {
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
     * An inner class, so it can write the activity's locationModel and preferences and call
     * setSwitchToggle.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Store the address sent from the intent service, or an error text if none was found.
            if (resultCode == 0) {
                final Address parcelable = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // Overwrites the same locationModel field that onActivityResult uses; the text
                // stored below is built from this object.
                locationModel = (LocationModel) resultData.getSerializable(("location"));
                // Both branches switch to the UI thread because this receiver was created without
                // a handler.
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
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's error text is only logged; the stored address is a fixed
                        // message, and the map flag is set so setSwitchToggle shows it.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
