/*
 * Runs the restaurant home screen: it reads the ordering flags and the delivery choice from
 * PreferenceStorage, shows them on the address and info cards, and gates the way into the category
 * menu. Preference keys are the shared state: the pickup/delivery switch, the map picker result,
 * GPS reverse geocoding and server address validation each write keys and then call
 * setSwitchToggle, which rebuilds the cards through setData. A GPS lookup passes checkGpsSettings
 * and checkPermissions, then polls the static coordinates in Constants until both are set. The
 * menu button checks delivery type, address, deliverability and the chosen time before opening the
 * menu.
 */
package com.galdero.activity;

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
import com.galdero.R;
import com.galdero.activity.GPSAddress.GetGPSAddress;
import com.galdero.activity.getlocation.GeocodeAddressIntentService;
import com.galdero.activity.getlocation.LocationModel;
import com.galdero.activity.getlocation.MarkerActivity;
import com.galdero.adapters.ShowPreOrderTimeAdapter;
import com.galdero.pojo.Map.ValidateAddress;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.Dialogs;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.MainActivityView;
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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Checked means pickup and unchecked means delivery, as set by the listener that
     * setSwitchToggle attaches; setData moves it to match the stored choice whenever the cards are
     * rebuilt.
     */
    private Switch switchToggle;
    private TextView txtSwitchOn, txtSwitchOff, txtShowAddress_, txtTime, txtRestStatus, txtDelTime, txtMinAmount, txtDist, txt_cuisine, txtIsOrderDeliverdToAddress;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    PreferenceStorage preferenceStorage;
    private LinearLayout layoutGotoAddressbook, layoutShowMapIcons, layoutShowPreOrder;
    /**
     * Built by the pre-order dialog as "day month | slot"; the confirm button refuses while it is
     * empty, and the field is not reset between openings of the dialog.
     */
    private String selectedPreOrderTime = "";
    private boolean isPreOrderChecked = false;
    private Calendar calendar;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private SliderLayout sliderLayout;
    private LinearLayout layoutShowAddress, layoutDontShowAddress, layoutPickupLocation;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private LocationModel locationModel;
    /**
     * Records which icon started a location flow, "gps" or "map", so checkPermissions and
     * onRequestPermissionsResult can resume the same flow after the permission step; empty means
     * no location icon has been tapped yet.
     */
    private String gpsOrMap = "";
    /**
     * Request code for the location permission request in checkPermissions, matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    /**
     * Sets up the toolbar and drawer, resets the per-visit choice, then builds the rest through
     * init; the cards themselves are filled later by onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferenceStorage = new PreferenceStorage(this);
        // Clearing the map-address flag and delivery type makes setSwitchToggle start in its
        // no-choice branch on a new screen, and the selected delivery time starts at the current
        // time until Now or a pre-order slot replaces it.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        //toolbar name set here
        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title is the restaurant name read from preferences.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Show Offers dialog here
        if (Constants.SHOW_OFFERS.length > 0) {
            // Offers pop up on each creation when the offer array has entries; the same array
            // decides whether the offers menu item is shown.
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }
        init();

    }


    /**
     * Order matters: loadViews must bind the fields before isRestOpen and newLoginParametersUpdate
     * write to them, or those calls would reach unbound views.
     */
    private void init() {
        loadViews();
        loadSliderImages();
        isRestOpen();
        // The new-login flag decides both whether the GPS, map and address-book icons show and
        // whether a GPS lookup may start on its own.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

            //configure for new login here
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();

        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }
    }

    /**
     * Only views handled in onClick get a listener here; the Now and Pre-Order buttons receive
     * none from this class, and their handlers btnNowSetCurrentTime and BtnSelectPreOrder take a
     * View argument.
     */
    private void loadViews() {
        //Setup of views
        switchToggle = (Switch) findViewById(R.id.switchToggle);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(this);
        imgIcon_2 = (ImageView) findViewById(R.id.imgIcon_2);
        imgIcon_2.setOnClickListener(this);
        imgIcon_3 = (ImageView) findViewById(R.id.imgIcon_3);
        imgIcon_3.setOnClickListener(this);

        txt_cuisine = (TextView) findViewById(R.id.txt_cuisine);
        // The cuisine line prefixes the stored restaurant type; an empty stored value leaves just
        // the label.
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
     * Fills the header slider with three bundled drawables and starts its automatic cycling after
     * a delay.
     */
    private void loadSliderImages() {
        //Set slide images
        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        // The map keys only serve as distinct labels stored in each slide's bundle under "extra";
        // a HashMap does not keep insertion order, so the slides need not appear in the order they
        // are put.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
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
            textSliderView.getBundle()
                    .putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 5000 ms once cycling runs; cycling is stopped at once and restarted
        // 3000 ms later through a Handler on the creating thread, so the first change of slide
        // comes after that extra wait.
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
     * Sets the Now and Pre-Order buttons, the status line and the time label from the stored
     * order-now and order-later flags, one branch per combination. Example: now false and later
     * true disables Now at alpha 0.3, enables Pre-Order, and puts "Select Pre-order time" in the
     * time label, which the menu checks in checkAndGoNewLoginFlow and checkAndGoOldLoginFlow read
     * as no time chosen yet. When the major merchant id equals "547" the closed messages are
     * shortened.
     */
    private void isRestOpen() {
        String temp;
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            //setting for btnNow and Pre-order
            temp = "Restaurant closed.\nPre-ordering is not available at this time";
            if (Constants.MERCHANT_ID_Major.equals("547"))
                temp = "Restaurant closed.";
            // Both flags false: both buttons are dimmed and disabled, and the time label is
            // emptied.
            setButtonStatusForOrder(false, 0.3f, false, 0.3f, temp, "");

        } else
            //setting for btnNow and preorder(if order now not available)
            if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

                temp = "Restaurant closed.\nYou can select  Pre-Order";
                if (Constants.MERCHANT_ID_Major.equals("547"))
                    temp = "Restaurant closed.";
                setButtonStatusForOrder(false, 0.3f, true, 1.0f, temp, "Select Pre-order time");
            } else
                //setting for btnNow and preorder(if order now available)
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    temp = "";
                    // Both flags true: the time label shows the current time, so the menu time
                    // check passes without a pre-order choice.
                    setButtonStatusForOrder(true, 1.0f, true, 1.0f, temp, ConstantMethods.getCurrentTime());
                } else
                    //setting for btnNow and preorder(if preorder not available)
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                        temp = "Pre-Order is not available at this moment";
                        if (Constants.MERCHANT_ID_Major.equals("547"))
                            temp = "";

                        // Now only: the current time is shown, and for merchant id "547" the
                        // status line is blanked.
                        setButtonStatusForOrder(true, 1.0f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
                    }
    }

    /**
     * Runs from init only when the new-login flag is set.
     */
    private void newLoginParametersUpdate() {
        // For merchant id "547" the pre-order row is hidden and the time label emptied; an empty
        // label holds no "Select", so the time check in the menu flows passes.
        if (Constants.MERCHANT_ID_Major.equals("547")) {

            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }

        // The lookup starts when either coordinate is already set; checkLatLong then keeps waiting
        // until both are present.
        if (Constants.lat != null || Constants.lng != null) {

            checkGpsAddress();
        }

    }

    /**
     * Rebuilding on every resume picks up preference changes made while another screen was on top;
     * checkButtonsAsperAvailability then reapplies the button states after isRestOpen's first
     * pass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("setSwitchToggle", "onResume()");

        setSwitchToggle();

        checkButtonsAsperAvailability();
    }

    /**
     * Rebuilds the address and info cards from preferences and reattaches the switch listener.
     * Priority: a selected map or GPS address wins, then a stored pickup or delivery type, then
     * the no-choice case. Each path ends in setData, which also writes the delivery type back. The
     * map-address path keeps the switch on delivery and uses the minimum order, distance and
     * deliverable flag that validateNewLoginAddress stored for that address.
     */
    private void setSwitchToggle() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            //setting up cards for map selected address
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
        } else if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null)
                && !preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")
                ) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                // Pickup shows the restaurant's own address and passes "--" for minimum order and
                // distance, so setData prints the distance without a unit, stores an empty minimum
                // amount and hides the not-deliverable notice.
                setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true, false, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), "--",
                        "--", true);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The delivery branch sets the switch, type and address text here, and setData
                // sets them again below with the chosen values.
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);

                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                //setting up cards for gps selected address
                //for new login method
                boolean layoutShowAdd, layoutDontShowAdd, canBeDelToAdd;
                String tempAddress, delTime, minOrder, minDist;
                // New login shows the map address with the validated minimum order, distance and
                // deliverable flag; old login shows the fixed placeholder text, the restaurant's
                // own minimum and delivery distance, the other address layout, and treats the
                // address as deliverable.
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
                setData(false, Constants.DELIVERY, tempAddress, layoutShowAdd, layoutDontShowAdd, delTime, minOrder, minDist, canBeDelToAdd);
            }
        } else {
            //for new login method
            boolean layoutShowAdd, layoutDontShowAdd, canBeDelToAdd;
            // With no type stored, an empty type is written back, which checkAndGoOldLoginFlow
            // reads as no address chosen and checkAndGoNewLoginFlow matches in neither branch, so
            // the menu button then does nothing in the new-login setup.
            String tempAddress, delTime, minOrder, minDist;
            // In this case both login modes use the restaurant's own minimum order and distance;
            // only the new login reads the stored deliverable flag, and only it shows the address
            // layout.
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                layoutShowAdd = true;
                layoutDontShowAdd = false;
                tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);

                minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
            } else {
                layoutShowAdd = false;
                layoutDontShowAdd = true;
                tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                delTime = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);

                minOrder = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                minDist = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                canBeDelToAdd = true;

            }
            setData(false, "", tempAddress, layoutShowAdd, layoutDontShowAdd, delTime, minOrder, minDist, canBeDelToAdd);
        }


        // setData above calls setChecked while the listener from the previous call is still
        // attached, so a change of checked state there re-enters this listener, which rewrites the
        // delivery type and map flag and rebuilds again. CompoundButton fires the listener only on
        // an actual change, so the setChecked calls inside it do not recurse.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking switches to pickup and unchecking to delivery; both drop any map or GPS
                // address by clearing its flag, then rebuild so the cards show the new mode.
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

    /**
     * Reverse geocodes the coordinates on the calling thread, stores a joined address as the map
     * address, then validates the same coordinates with the server; nothing happens when offline.
     */
    private void getGPSLocation(double lat, double lng) {
        if (ConstantMethods.isInternetAvailable(this)) {

            Address locationAddress = getAddress(lat, lng);

            if (locationAddress != null) {

                // The joined text starts from the second address line and appends city, postal
                // code, state and country where present; for example line two "A", city "B",
                // postal "1", state "C", country "D" gives "A, B - 1, C, D", and without a city
                // the postal code follows a comma instead.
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
                // The map-address flag is set on both outcomes, so the cards switch to the map
                // branch even when they show the error text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);


            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

            }
            validateNewLoginAddress(lat, lng);

        }
    }


    /**
     * Geocoder.getFromLocation blocks while it looks up at most one result; an IOException is
     * printed and null returned, which getGPSLocation takes as no address.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        Address address = null;
        geocoder = new Geocoder(this, Locale.getDefault());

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
     * Asks the server whether the coordinates can be delivered to, sending them as "lat,lng", e.g.
     * 12.5 and 77.25 become "12.5,77.25", along with the API keys, client token and selected
     * merchant id. The call is queued, so the result arrives later in the callback and not before
     * this method returns.
     */
    private void validateNewLoginAddress(double lat, double lng) {

        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        lat + "," + lng);

        call.enqueue(new retrofit2.Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    // Code "1" marks the address deliverable; any other code stores the same
                    // minimum order and distance but marks it not deliverable, so setData shows
                    // the notice and checkAndGoNewLoginFlow refuses to continue.
                    if (response.body().getCode().equals("1")) {
                        //setting min order
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        //setting distance
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);

                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        //setting distance
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);

                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    //upadating address bar
                    setSwitchToggle();

                } else {

                    // On an HTTP error the deliverable flag is cleared and the cards are rebuilt.
                    // The earlier minimum order and distance stay.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    setSwitchToggle();
                    int statusCode = response.code();

                    ResponseBody errorBody = response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure logs, marks the address undeliverable and rebuilds the cards.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                setSwitchToggle();
            }
        });
    }

    /**
     * Opens the map picker with request code 1 after setting Constants.shouldValidate; offline it
     * offers Retry, which calls this method again, or Stay Here.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            //start map activity
            Constants.shouldValidate = true;
            Intent intent = new Intent(this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
     * Used by isRestOpen to enable and fade both order buttons and set the time label and status
     * line in one call.
     */
    private void setButtonStatusForOrder(boolean btnNowIsenable, float alphaNow, boolean isEnablePreOrder, float alphaPreOrder, String restStatus, String strTime) {
        btnNow.setEnabled(btnNowIsenable);
        btnNow.setAlpha(alphaNow);
        btnPreOrder.setEnabled(isEnablePreOrder);
        btnPreOrder.setAlpha(alphaPreOrder);
        txtTime.setText(strTime);
        txtRestStatus.setText(restStatus);
    }

    /**
     * Writes the cards for one mode. It stores delType as the delivery type, replaces an empty
     * address with Constants.gpsErrorMsg, and stores the minimum order under the order-minimum key
     * with "--" turned into an empty string.
     */
    private void setData(boolean toggleStatus, String delType, String address, boolean layoutAddAvai,
                         boolean layoutAddNotAvail, String delTime, String minOrder, String minDst, boolean canBeDelToAdd) {

        switchToggle.setChecked(toggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, delType);
        if (address.equals("")) {
            address = Constants.gpsErrorMsg;
        }
        txtShowAddress_.setText(address);
        if (layoutAddAvai) {
            layoutShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutShowAddress.setVisibility(View.GONE);
        }
        if (layoutAddNotAvail) {
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        } else {
            layoutDontShowAddress.setVisibility(View.GONE);
        }
        txtDelTime.setText("Delivery Time \n " + delTime);
        txtMinAmount.setText("Minimum Amount  \n " + minOrder);

        // A distance containing "--" has no unit: pickup shows "Distance \n --", while "3.2" shows
        // "Distance \n 3.2 KM".
        if (minDst.contains("--")) {
            txtDist.setText("Distance \n " + minDst);
        }else {
            txtDist.setText("Distance \n " + minDst + " KM");
        }


        // The label above already shows the raw value, so "--" still appears on screen while an
        // empty string is what gets stored.
        if (minOrder.equals("") || minOrder.equals("--"))
        minOrder = "";
        // INVISIBLE rather than GONE keeps the notice's space, so the layout does not shift when
        // deliverability changes.
        if (canBeDelToAdd){
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        }else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);

        Log.i("setData", "setToggleStatus = " + toggleStatus + " \n setDelType = " + delType + " \n addressTxt = " + address +
                " \n layoutShowAdd = " + layoutAddAvai + " \n layoutDontShowAdd = " + layoutAddNotAvail + " \n delTime = " + delTime +
                " \n minOrder = " + minOrder + " \n minDist = " + minDst + " \n canBeDelToAdd = " + canBeDelToAdd);

    }

    /**
     * The map picker's result is recognised by resultCode alone, whatever the request code; its
     * LocationModel becomes the map address, with a line break after the street, and the cards
     * rebuild.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Constants.locationReqCode) {

            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n" + locationModel.getCity()
                    + "," + locationModel.getState() + "," + locationModel.getCountry();

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
            setSwitchToggle();

            Log.i("setSwitchToggle", "onActivityResult");
        }

        // A RESULT_OK for request 1 is read as a PlacePicker result and its address is only
        // logged.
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
     * Permission results arrive here after checkPermissions; request 123 has no follow-up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            case MY_PERMISSION_REQUEST_CODE:

                // isActionShowed keeps the rationale flag of the last denied permission only.
                // Below API 23 it stays false. When it is false and nothing was granted, the
                // settings dialog is shown.
                boolean isActionShowed = false;
                boolean isGranted = false;
                // permissions and grantResults are parallel arrays; isGranted becomes true if any
                // entry was granted, so granting only coarse location counts as granted.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //The permission is denied
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                //Execute when 'never Ask Again' tick and permission dialog not show

                            } else if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                            }
                            isActionShowed = showRationale;
                        }
                    }

                    //The permission is granted
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isGranted = true;

                    }
                }

                if (!isGranted && !isActionShowed) {
                    dialogForLocationPermission();
                }

                // The GPS path continues after the dialog decision, whatever the grant results.
                // The map path continues only when a permission was granted.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                } else if (gpsOrMap.equals("map") && isGranted) {
                    goToMapForLocationPickup();
                }

                break;
        }
    }

    /**
     * Offers to open this app's system settings page; the return lands in onActivityResult under
     * Constants.REQUEST_PERMISSION_SETTING with no action, and the cards refresh through onResume.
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
     * Returns true only when Play services report success; a resolvable error shows the services
     * dialog, an unresolvable one shows a message and finishes the screen, and both return false.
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
     * Runs on every resume after the cards are rebuilt. It repeats isRestOpen's four cases for
     * enabled state only, with 0.4 alpha for disabled buttons, so it replaces isRestOpen's 0.3 but
     * never changes the texts. The multiple-template flag shows the button that leaves through
     * ShouldAppExit.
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

    private void setUpButtonStatus(boolean order_now, float alpha, boolean pre_order, float alpha1) {

        btnNow.setEnabled(order_now);
        btnNow.setAlpha(alpha);
        btnPreOrder.setEnabled(pre_order);
        btnPreOrder.setAlpha(alpha1);
    }

    /**
     * The first back press only closes an open drawer; otherwise the delivery choice and map flag
     * are cleared before leaving.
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
     * Decides where back or the template button leads. Merchant id "547" opens BrandSelection on
     * both branches and leaves this screen running; other merchants with multiple templates open
     * FindRestaurant; otherwise finishAffinity closes this activity and those below it in the
     * task, the home screen is launched and the process exits through System.exit.
     */
    private void ShouldAppExit() {


        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(this, BrandSelection.class));
            } else
                startActivity(new Intent(this, BrandSelection.class));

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


    /**
     * Shows log-in or log-out by the stored login state, and hides Offers when the offer array is
     * empty.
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
        if (Constants.SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }
        return true;
    }

    /**
     * Log-out asks first; on confirm it clears the stored session, resets Constants.MERCHANT_ID to
     * the major id, deletes local table data and opens Splash.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionLogIn) {
            startActivity(new Intent(this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("Do yo want to log out?").setCancelable(true).setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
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


        } else if (id == R.id.actionOffer) {
            if (Constants.SHOW_OFFERS.length != 0 && Constants.SHOW_OFFERS != null)
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            else
                ConstantMethods.ShowToastMsg(this, "Currently No offers available");

        } else {
            return super.onOptionsItemSelected(item);
        }


        return true;
    }

    /**
     * Order history needs login; the address book also needs a non-empty client token; otherwise
     * LoginRegister opens. The drawer closes for every item, and returning true marks the item as
     * selected.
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
            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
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
     * Choosing Now stores the current time as the delivery time and in Constants.hhMM; the label
     * then holds no "Select", which lets the menu checks pass.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    /**
     * Opens a bottom dialog listing Constants.listRestTimings for picking a pre-order slot. With
     * an empty list it disables Pre-Order and clears the order-later flag instead, so
     * checkButtonsAsperAvailability keeps the button disabled on later resumes.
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

            // Copying the current attributes first keeps the window's other settings; the dialog
            // is then full width, sized to its content, anchored at the bottom, animated with
            // DialogAnimation and given a transparent background.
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
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    // A tap builds the label from today's date, e.g. the 7th of March with slot
                    // "18:30" gives "7 Mar | 18:30" in an English locale, and leaves exactly the
                    // tapped row checked.
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + name;

                    for (int i = 0; i < Constants.listRestTimings.size(); i++) {

                        if (position == i) {
                            Constants.listRestTimings.get(i).setChecked(true);
                            isPreOrderChecked = true;
                        } else
                            Constants.listRestTimings.get(i).setChecked(false);
                    }

                    showPreOrderTimeAdapter.notifyDataSetChanged();
                }
            });
            Button btnTimeSelected = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm rebuilds the label from the checked row's getTime with today's date,
                    // stores it as the delivery time, shows it, copies it to Constants.hhMM and
                    // closes the dialog; unchecked rows are cleared on the way.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {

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
     * Returns true only when online and the GPS provider is on; the network provider alone is not
     * enough. With GPS off it shows a dialog that can open the location settings and returns
     * false; offline it shows a toast and returns false.
     */
    private boolean checkGpsSettings() {
        boolean status = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                status = true;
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
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
                aBuilder.show();
            }

        } else {
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return status;
    }

    /**
     * Routes taps on the menu button, the template button and the location and address-book icons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoForMenu:
                //if condition for checking login available or not start there
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                    // Both login modes copy the stored map address into Constants.mapAddress
                    // before their checks.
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
                // The GPS flow goes on only when checkGpsSettings passes; gpsOrMap must be set
                // before checkPermissions, which reads it to resume.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;
            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";

                // When ConstantMethods.checkSDKVersion is false the map opens without a permission
                // check; otherwise a missing permission goes through checkPermissions, which
                // resumes the map flow.
                if (ConstantMethods.checkSDKVersion(this)) {
                    if (ConstantMethods.checkLocationPermission(this)) {

                        //start map activity
                        goToMapForLocationPickup();

                    } else {
                        checkPermissions();
                    }
                } else {
                    //start map activity
                    goToMapForLocationPickup();
                }
                break;
            case R.id.imgIcon_3:
            case R.id.layoutGotoAddressbook:
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                        && !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(this, AddressBook.class));
                } else {
                    startActivity(new Intent(this, LoginRegister.class));
                }
                break;
        }
    }

    /**
     * Requests both location permissions only when neither is granted; holding either one is
     * enough to continue straight into the flow named by gpsOrMap.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);

        } else {
            if (gpsOrMap.equals("gps"))
                checkGpsAddress();
            else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }
        }
    }

    /**
     * Creates GetGPSAddress with this activity and checks the shared coordinates 1500 ms later
     * through a Handler on the calling thread.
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

    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // Until both coordinates are set this reschedules itself every 1500 ms, until the screen is destroyed.
        // Once they are set, validation and reverse geocoding run in parallel. Each writes
        // different keys and rebuilds the cards when done, so arrival order does not matter.
        if (Constants.lat != null && Constants.lng != null) {
            validateNewLoginAddress(Constants.lat, Constants.lng);
            // A ResultReceiver built with a null Handler receives results on the sending thread,
            // which is why AddressResultReceiver posts its preference and view work through
            // runOnUiThread.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            // The service is given the receiver, a fetch type of 2 and both coordinates under
            // these keys.
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

            Log.e("StartingService", "Starting Service");

            startService(intent);
        } else if (!isDestroyed()) {
            checkGpsAddress();
        }
    }

    /**
     * Gate for the menu in the new-login setup; offline it shows a dialog. Pickup needs a chosen
     * time unless the merchant id is "547". Delivery needs an address text that is non-empty and
     * contains neither Constants.strCouldnotConnect nor "null", a deliverable flag, and the same
     * time check. The time check treats any label containing "Select" as no time chosen.
     */
    private void checkAndGoNewLoginFlow() {


        if (ConstantMethods.isInternetAvailable(this)) {

            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {

                if (Constants.MERCHANT_ID_Major.equals("547")) {

                    startActivity(new Intent(this, RestaurentCategoryMenu.class));
                } else if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")) {

                    startActivity(new Intent(this, RestaurentCategoryMenu.class));
                } else {
                    ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {

                if (!txtShowAddress_.getText().toString().equals("") && !txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) && !txtShowAddress_.getText().toString().contains("null")) {

                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD))
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    else {
                        if (Constants.MERCHANT_ID_Major.equals("547"))
                            startActivity(new Intent(this, RestaurentCategoryMenu.class));
                        else if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                            startActivity(new Intent(this, RestaurentCategoryMenu.class));
                        } else {
                            ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                        }
                    }
                } else
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            aBuilder.show();
        }
    }

    /**
     * Gate for the old-login setup: an empty delivery type means nothing chosen yet, then the time
     * label must not contain "Select", and only then is the connection checked before opening the
     * menu.
     */
    private void checkAndGoOldLoginFlow() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {

            if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")) {

                if (ConstantMethods.isInternetAvailable(this)) {

                    startActivity(new Intent(this, RestaurentCategoryMenu.class));

                } else {
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                    aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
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
    }

    /**
     * Wraps the base context so the Calligraphy library can apply its font settings to this
     * screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));


    }

    /**
     * Receives the reverse-geocoding result started in checkLatLong and turns it into the stored
     * map address.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {


            // Code 0 carries a LocationModel under "location", joined with commas and no line
            // break into the map address and shown through setSwitchToggle.
            if (resultCode == 0) {
                final Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("getStreet", locationModel.getThrough_fair() + "," + locationModel.getStreet() + "," + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry());

                        String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + "," + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();


                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp);
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();

                    }
                });

            } else {
                // Any other code logs the service's message and stores a fixed error text as the
                // map address, still with the map flag set, so the card shows that text in place
                // of an address.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

}
