/*
 * Drives the restaurant home screen. It shows the restaurant name and a cycling image slider,
 * enables or dims the order-now and pre-order buttons, and runs a delivery-or-pickup switch with
 * the chosen address, delivery time, minimum amount and distance. Most state lives in
 * PreferenceStorage and in static Constants fields. setSwitchToggle reads those preferences and
 * pushes them into the views through setData, and it runs again after every change: onResume, a
 * switch flip, a map result, a GPS geocode reply and an address validation. A location comes
 * either from GPS, where checkGpsAddress polls Constants.lat and lng and then
 * validateNewLoginAddress and GeocodeAddressIntentService fill the preferences, or from
 * MarkerActivity through onActivityResult. The menu button lets the user into
 * RestaurentCategoryMenu only after checking the delivery type, the address and the chosen time.
 */
package com.zalratra.activity;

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
import com.zalratra.R;
import com.zalratra.activity.GPSAddress.GetGPSAddress;
import com.zalratra.activity.getlocation.GeocodeAddressIntentService;
import com.zalratra.activity.getlocation.LocationModel;
import com.zalratra.activity.getlocation.MarkerActivity;
import com.zalratra.adapters.ShowPreOrderTimeAdapter;
import com.zalratra.pojo.Map.ValidateAddress;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.Dialogs;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.MainActivityView;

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
 * Acts as its own navigation-drawer listener, view click listener and MainActivityView.
 * btnNowSetCurrentTime and BtnSelectPreOrder have the public one-View-argument shape that a layout
 * onClick handler needs, and no code in this class calls them.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Request code given to the Play Services error dialog that checkPlayServices raises.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Request code for the location permission request in checkPermissions.
     * onRequestPermissionsResult matches it to decide whether to show the settings dialog and
     * whether to continue the GPS lookup.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    /**
     * Created first in onCreate, before anything reads it. It holds the delivery type, the
     * address, the map validation results and the order flags that almost every method here reads
     * or writes.
     */
    PreferenceStorage preferenceStorage;
    /**
     * Kept as a field so the item tap callback can call notifyDataSetChanged on the adapter that
     * owns it. A new adapter replaces it each time the pre-order dialog opens.
     */
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private Calendar calendar;
    /**
     * Stays empty until a row in the pre-order dialog is tapped, and the dialog's confirm button
     * treats empty as nothing chosen. It is only ever assigned a non-empty value, so a later
     * dialog still sees the value from an earlier one.
     */
    private String selectedPreOrderTime = "";
    private SliderLayout sliderLayout;
    /**
     * Checked means pickup and unchecked means delivery. The listener that setSwitchToggle
     * registers writes the matching KEY_DELIVERY_TYPE.
     */
    @SuppressWarnings("deprecation")
    private Switch switchToggle;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    private TextView txt_cuisine, txtDelTime, txtMinAmount, txtTime, txtDist, txtShowAddress_,
            txtSwitchOn, txtSwitchOff, txtRestStatus, txtIsOrderDeliverdToAddress;
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutDontShowAddress,
            layoutShowMapIcons, layoutPickupLocation, layoutShowPreOrder;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates, btnGoForMenu;
    /**
     * Records which location source the user tapped, "gps" or "map". checkPermissions and
     * onRequestPermissionsResult read it to continue with the right step once permission is in
     * place. It is empty until one of the icons is tapped.
     */
    private String gpsOrMap = "";
    /**
     * Holds the last location delivered by MarkerActivity or by AddressResultReceiver. It is used
     * only to build the address text.
     */
    private LocationModel locationModel;
    /**
     * Becomes true once any pre-order row is tapped. Nothing sets it back to false.
     */
    private boolean isPreOrderChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferenceStorage = new PreferenceStorage(this);
        // Resets the per-visit choices each time the screen is created: no map address, no
        // delivery type, and the delivery time set to now. Unless a GPS or map result arrives
        // first, the first setSwitchToggle pass from onResume therefore takes its
        // empty-delivery-type branch.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());


        TextView txtToolbarName = toolbar.findViewById(R.id.txtToolbarName);
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar and opens or closes the drawer.
        // syncState makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Shows the offers dialog on every creation while Constants.SHOW_OFFERS has at least one
        // entry. onCreateOptionsMenu hides the offer menu item when the array is empty.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }
        // init runs last because it needs preferenceStorage and the toolbar already set up.
        init();
    }

    /**
     * Binds the views before anything else, because isRestOpen and newLoginParametersUpdate write
     * to buttons and text views that loadViews looks up. The map icons row appears only when
     * KEY_IS_NEW_LOGIN_AVAILABLE is true, and only in that case is a GPS lookup started.
     */
    private void init() {

        loadViews();
        loadSliderImages();
        isRestOpen();
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);

        }
    }


    /**
     * Looks up every widget the screen uses. It registers this activity as click listener for the
     * three icons, the address-book and pickup-location layouts and the two action buttons; btnNow
     * and btnPreOrder get no listener here. It must run before any method that touches these
     * fields, or they are still null.
     */
    private void loadViews() {
        switchToggle = findViewById(R.id.switchToggle);
        imgIcon = findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(this);
        imgIcon_2 = findViewById(R.id.imgIcon_2);
        imgIcon_2.setOnClickListener(this);
        imgIcon_3 = findViewById(R.id.imgIcon_3);
        imgIcon_3.setOnClickListener(this);
        txt_cuisine = findViewById(R.id.txt_cuisine);
        // The cuisine label is set once, at creation, so a later change to KEY_REST_TYPE does not
        // show until the activity is created again.
        txt_cuisine.setText("Cuisine : " + preferenceStorage.getStringData(PreferenceStorage.KEY_REST_TYPE));
        txtDelTime = findViewById(R.id.txtDelTime);
        txtMinAmount = findViewById(R.id.txtMinAmount);
        txtDist = findViewById(R.id.txtDist);
        txtTime = findViewById(R.id.txtTime);
        txtRestStatus = findViewById(R.id.txtRestStatus);
        txtSwitchOff = findViewById(R.id.txtSwitchOff);
        txtSwitchOn = findViewById(R.id.txtSwitchOn);
        txtIsOrderDeliverdToAddress = findViewById(R.id.txtIsOrderDeliverdToAddress);
        btnNow = findViewById(R.id.btnNow);
        btnPreOrder = findViewById(R.id.btnPreOrder);
        btnShowMultipleTemplates = findViewById(R.id.btnShowMultipleTemplates);
        btnGoForMenu = findViewById(R.id.btnGoForMenu);
        btnShowMultipleTemplates.setOnClickListener(this);
        btnGoForMenu.setOnClickListener(this);
        layoutGotoAddressbook = findViewById(R.id.layoutGotoAddressbook);
        layoutGotoAddressbook.setOnClickListener(this);
        layoutShowAddress = findViewById(R.id.layoutShowAddress);
        layoutDontShowAddress = findViewById(R.id.layoutDontShowAddress);
        txtShowAddress_ = findViewById(R.id.txtShowAddress);
        layoutShowPreOrder = findViewById(R.id.layoutShowPreOrder);
        layoutShowMapIcons = findViewById(R.id.layoutShowMapIcons);
        layoutPickupLocation = findViewById(R.id.layoutPickupLocation);
        layoutPickupLocation.setOnClickListener(this);


    }

    /**
     * Builds one text slide per drawable in the map. The keys are just distinct strings, stored as
     * each slide's "extra" bundle value. HashMap keeps no order, so the slides appear in the map's
     * iteration order, not in the order they were put.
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
        // Once auto cycling runs, each slide stays for 5000 ms.
        sliderLayout.setDuration(5000);

        // Stops cycling right after setup. The runnable posted on the main looper starts it again
        // 3000 ms later.
        sliderLayout.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Start cycling the slides after a short delay
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }


    /**
     * Maps the two flags KEY_ORDER_NOW and KEY_ORDER_FOR_LATER onto the buttons and status text
     * through setButtonStatusForOrder, and the four branches cover every combination. Neither flag
     * dims both buttons to 0.3. Only the later flag enables pre-order and prompts for a time. Both
     * flags enable both buttons and show the current time. Only the now flag enables order-now and
     * reports that pre-order is off. When MERCHANT_ID_Major equals "547", the status text is
     * shortened or cleared.
     */
    private void isRestOpen() {
        String restStatus;

        //First Check   : Rest is open or not
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {


            restStatus = "Restaurant closed.\nPre-ordering is not available at this time";
            if (Constants.MERCHANT_ID_Major.equals("547"))
                restStatus = "Restaurant closed.";

            setButtonStatusForOrder(false, 0.3f, false, 0.3f, restStatus, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

            restStatus = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547"))
                restStatus = "Restaurant closed.";

            // The prompt "Select Pre-order time" also acts as a marker. While txtTime contains
            // "Select", the menu-button checks refuse to move on.
            setButtonStatusForOrder(false, 0.3f, true, 1.0f, restStatus, "Select Pre-order time");

        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

            restStatus = "";
            // When ordering now is possible, the current time is shown as the default delivery
            // time.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, restStatus, ConstantMethods.getCurrentTime());

        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

            restStatus = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547"))
                restStatus = "";

            setButtonStatusForOrder(true, 1.0f, false, 0.3f, restStatus, ConstantMethods.getCurrentTime());
        }

    }

    /**
     * Called only from init, and only when KEY_IS_NEW_LOGIN_AVAILABLE is set.
     */
    private void newLoginParametersUpdate() {
        //Hide PreOrder and clear the time text
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }

        // Starts GPS polling when at least one coordinate is already known. If both are null, no
        // lookup begins from here; the GPS icon in onClick starts one instead.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again every time the screen comes back, for example from
        // MarkerActivity or the address book. The address panel and the button states are
        // therefore rebuilt from whatever other screens stored in preferences.
        super.onResume();

        Log.i("setSwitchToggle", "onResume()");
        setSwitchToggle();

        checkButtonsAsperAvailability();

    }

    /**
     * Takes the panel's data from one of three sources, in this order: a map or GPS address when
     * KEY_IS_MAP_ADDRESS_SELECTED is true, otherwise the stored delivery type (pickup or
     * delivery), otherwise defaults with an empty type. Every path ends in setData, which also
     * writes KEY_DELIVERY_TYPE, so the branch taken decides the type that the menu-button checks
     * read later.
     */
    private void setSwitchToggle() {
        // Load the address and order details for the selected delivery type
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {
            // Map-address path: always delivery with the switch off. It uses the minimum order,
            // distance and deliverable flag that validateNewLoginAddress stored.
            setData(false,
                    Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED)
                    , preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER)
                    , preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM)
                    , preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));

        } else if (!preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null) &&
                !preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {

            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {

                // Pickup shows the restaurant's own address and "--" for minimum order and
                // distance, and passes true so the "we do not deliver" note stays hidden.
                setData(true, Constants.PICKUP,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true, false,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED), "--", "--", true);

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {

                // setData below sets the switch, the type and the address text again, so the
                // address written here is replaced by tempAddress.
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                boolean showAddressLayout;
                boolean dontShowAddressLayout;
                String tempAddress;
                String deliveryTime;
                String minOrder;
                String distance;
                boolean canBeDelivered;

                // In the new login flow the validated map values are shown. Otherwise the
                // restaurant's default minimum order and delivery distance are used, delivery
                // counts as possible, and the address row is swapped for the alternative layout
                // with the placeholder text "old login".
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


                setData(false, Constants.DELIVERY,
                        tempAddress,
                        showAddressLayout,
                        dontShowAddressLayout,
                        deliveryTime,
                        minOrder,
                        distance,
                        canBeDelivered
                );
            }
        } else {

            // No delivery type is stored here, so setData receives an empty type.
            // KEY_DELIVERY_TYPE stays empty, and checkAndGoOldLoginFlow will then ask the user to
            // select an address.
            boolean showAddressLayout;
            boolean dontShowAddressLayout;
            String tempAddress;
            boolean canBeDelivered;
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                showAddressLayout = true;
                dontShowAddressLayout = false;
                tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                canBeDelivered = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
            } else {
                showAddressLayout = false;
                dontShowAddressLayout = true;
                tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                canBeDelivered = true;
            }

            setData(false, "",
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    showAddressLayout,
                    dontShowAddressLayout,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                    canBeDelivered);
        }

        // Each pass registers a new listener, replacing the previous one. On the first pass no
        // listener exists yet when setData calls setChecked. On later passes the earlier listener
        // is still attached, so a setChecked that changes the state runs it and re-enters
        // setSwitchToggle.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked selects pickup. The On and Off labels are coloured red for the chosen
                // mode and white for the other.
                if (isChecked) {
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    // KEY_IS_MAP_ADDRESS_SELECTED must be cleared because setSwitchToggle checks
                    // it first. Left true, it would force the delivery branch again and uncheck
                    // the switch.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isChecked");
                    // Re-entering setSwitchToggle calls setChecked with the state already set
                    // here, so the listener does not fire again for it.
                    setSwitchToggle();
                } else {
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    // Unchecked selects delivery. With no map address, the delivery branch shows
                    // either the validated values or the restaurant defaults, depending on the
                    // login flow.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle", "isUnChecked");
                    setSwitchToggle();

                }

            }
        });

    }

    // Resolves an address for the given coordinates and validates it
    private void getGPSLocation(double lat, double lng) {
        // Does nothing without a network connection; no address is stored and no validation is
        // sent.
        if (ConstantMethods.isInternetAvailable(this)) {

            // getAddress returns null on an IOException from the geocoder. In that case the
            // failure message is stored as the address instead.
            Address locationAddress = getAddress(lat, lng);
            String address = null, address1 = null, city = null, state = null, country = null, postalCode = null;

            if (locationAddress != null) {
                address = locationAddress.getAddressLine(0);
                address1 = locationAddress.getAddressLine(1);
                city = locationAddress.getLocality();
                state = locationAddress.getAdminArea();
                country = locationAddress.getCountryName();
                postalCode = locationAddress.getPostalCode();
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
                // Marks the map address as chosen so setSwitchToggle takes its first branch. The
                // failure case below does the same, so the error text is what gets displayed.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
            // Validation runs after geocoding whether or not geocoding worked. Its callback stores
            // minimum order, distance and the deliverable flag, then refreshes the panel.
            validateNewLoginAddress(lat, lng);
        }
    }

    /**
     * Asks the platform Geocoder for at most one result at the given coordinates, in the device
     * locale, blocking the calling thread until it answers. It returns null only on an
     * IOException. An empty result list makes get(0) throw instead of returning null.
     */
    public Address getAddress(double lati, double longi) {
        Address address;
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(lati
                    , longi
                    , 1);
            Log.i("addresses", String.valueOf(addresses.size()));
            address = addresses.get(0);

            return address;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the coordinates as one "lat,lng" string, along with the API keys, the client token and
     * the selected merchant id; 18.52 and 73.85, for example, become "18.52,73.85". The reply is
     * handled asynchronously through Retrofit's enqueue, whose Android callbacks run on the main
     * thread, so the views can be updated there.
     */
    private void validateNewLoginAddress(double lat, double lng) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(
                Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                lat + "," + lng);
        call.enqueue(new retrofit2.Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {

                    // Code "1" means the address can be delivered to. Any other code still stores
                    // the returned minimum order and distance but marks the address as not
                    // deliverable. Both branches set the type to delivery.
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

                    // The panel is refreshed only after a successful HTTP response. On an error
                    // status, only the deliverable flag is cleared, and the screen keeps its
                    // previous values until something else calls setSwitchToggle.
                    setSwitchToggle();
                } else {
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network or parsing failure counts as an undeliverable address. The menu button
                // then refuses delivery until a later validation succeeds.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    // Opens the map screen to pick a delivery location
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            Constants.shouldValidate = true;
            //Intent to directly goto Map
            Intent intent = new Intent(this, MarkerActivity.class);
            // Request code 1 is the one the PlacePicker branch of onActivityResult matches when
            // the result is RESULT_OK. The map location itself is recognised by a result code
            // equal to Constants.locationReqCode.
            startActivityForResult(intent, 1);
        } else {
            // When offline, a dialog that cannot be cancelled offers Retry, which calls this
            // method again. It keeps reappearing until a connection exists or the user taps Stay
            // Here.
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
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
     * Sets the enabled state and opacity of both order buttons and the time and status texts. Only
     * isRestOpen calls it, at creation. checkButtonsAsperAvailability later resets the same
     * buttons using 0.4 instead of 0.3 for the disabled look.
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
     * The single place where a delivery or pickup choice reaches both the views and the
     * preferences. An empty address shows Constants.gpsErrorMsg instead. A distance containing
     * "--" gets no KM suffix. A minimum order of "" or "--" is stored as "". A false canBeDelToAdd
     * shows the warning text. All string arguments must be non-null, because equals and contains
     * are called on them.
     */
    @SuppressWarnings("deprecation")
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt,
                         boolean layoutShowAdd, boolean layoutDontShowAdd, String delTime,
                         String minOrder, String minDist, boolean canBeDelToAdd) {

        // If the state changes, this setChecked can fire the switch listener that an earlier
        // setSwitchToggle pass registered.
        switchToggle.setChecked(setToggleStatus);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);

        if (addressTxt.equals("")) {
            addressTxt = Constants.gpsErrorMsg;
        }

        txtShowAddress_.setText(addressTxt);
        if (layoutShowAdd) {
            layoutShowAddress.setVisibility(View.VISIBLE);
        } else
            layoutShowAddress.setVisibility(View.GONE);

        if (layoutDontShowAdd) {
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        } else
            layoutDontShowAddress.setVisibility(View.GONE);

        txtDelTime.setText("Delivery Time \n " + delTime);
        txtMinAmount.setText("Minimum Amount " + " \n " + minOrder);


        // "3.5" becomes "Distance \n 3.5 KM", while the pickup placeholder "--" stays "Distance \n
        // --".
        if (minDist.contains("--"))
            txtDist.setText("Distance \n " + minDist);
        else
            txtDist.setText("Distance \n " + minDist + " KM");


        // The raw value was already displayed above; only the stored copy is normalised, so
        // KEY_REST_ORDER_MIN_AMOUNT holds "" when there is no minimum.
        if (minOrder.equals("") || minOrder.equals("--")) {
            minOrder = "";
        }

        if (canBeDelToAdd) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // the warning appears or disappears.
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");

        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");

        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        Log.i("setData", "setToggleStatus = " + setToggleStatus + " \n setDelType = " +
            setDelType + " \n addressTxt = " + addressTxt +
                " \n layoutShowAdd = " + layoutShowAdd + " \n layoutDontShowAdd = " +
                layoutDontShowAdd + " \n delTime = " + delTime + " \n minOrder = " +
                minOrder + " \n minDist = " + minDist + " \n canBeDelToAdd = " + canBeDelToAdd);
    }

    /**
     * Runs three independent checks, not an else chain. A result code equal to
     * Constants.locationReqCode, with any request code, carries a LocationModel under "location".
     * Its parts are joined with commas and a line break after the street, stored as the map
     * address, and the panel is rebuilt. Request code 1 with RESULT_OK is read as a PlacePicker
     * result and only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.locationReqCode) {
            // data must be non-null here; a result with no intent would throw at
            // getSerializableExtra.
            locationModel = (LocationModel) data.getSerializableExtra("location");

            // For example, through-fare "12 A", street "Main St", city "Metro", state "State" and
            // country "Land" give "12 A,Main St,\nMetro,State,Land".
            String locationText = locationModel.getThrough_fair() + ","
                    + locationModel.getStreet()
                    + ",\n" + locationModel.getCity()
                    + "," + locationModel.getState()
                    + "," + locationModel.getCountry();

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }

        if (requestCode == 1

                && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);

            String address = String.format("Place : %s", place.getAddress());

            Log.i("address", address);
        }
        // Coming back from the app settings screen needs no action here. onResume runs afterwards
        // and refreshes the panel.
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;

            case MY_PERMISSION_REQUEST_CODE:

                // showRationale is overwritten for each denied permission, so the settings-dialog
                // decision follows the last denied entry. Below API 23 it stays false, so any
                // denial there opens the dialog.
                boolean showRationale = false;
                boolean anyDenied = false;
                // permissions and grantResults have the same length. An empty pair, as on a
                // cancelled request, leaves both flags false.
                int len = permissions.length;
                for (int i = 0; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        anyDenied = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                //execute when 'never Ask Again' tick and permission dialog not show
                            } else if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                            } else {
                                // user denied WITHOUT never ask again
                            }
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //execute when permission is granted
                    }
                }
                // Point the user to the settings only when a permission was refused
                if (anyDenied && !showRationale) {
                    dialogForLocationPermission();
                }
                // The GPS path continues even after a denial, because checkGpsAddress only polls
                // Constants.lat and lng. The map path is not resumed here, so after granting, the
                // user taps the map icon again.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                }
                break;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Grant Permission opens this app's details page in
     * system settings through a package: URI built from getPackageName, using
     * Constants.REQUEST_PERMISSION_SETTING as the request code.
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
     * Returns true only when Play Services reports SUCCESS. A recoverable problem shows the
     * library's resolution dialog; an unrecoverable one shows a toast and finishes the activity.
     * Both failure cases return false.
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
     * Runs from onResume, so the buttons follow the order flags whenever the screen returns, for
     * example after BtnSelectPreOrder has cleared KEY_ORDER_FOR_LATER. It also shows the
     * multiple-templates button only when KEY_IS_MULTIPLE_TEMPLATE is set. The four branches cover
     * every flag combination.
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
     * Does the same as setButtonStatusForOrder but leaves the texts alone, so a time the user
     * chose survives onResume.
     */
    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    /**
     * Decides where leaving the screen leads; the templates button uses it too. For
     * MERCHANT_ID_Major "547", both template branches start BrandSelection. Otherwise,
     * FindRestaurant starts with an empty "image_click" extra when multiple templates exist; if
     * not, the task's activities are finished, the home screen is brought up and the process ends
     * with System.exit(0). In the first two cases this activity stays on the stack because finish
     * is not called.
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

        //Hide-Show login -logout item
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
            startActivity(new Intent(this, LoginRegister.class));
        } else if (id == R.id.actionLogOut) {

            // Log Out clears the stored session, resets MERCHANT_ID to MERCHANT_ID_Major, deletes
            // the local table data and restarts from Splash. This activity is not finished, so it
            // stays underneath.
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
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
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });
            aBuilder.show();
        } else if (id == R.id.actionOffer) {

            // An empty offer list shows a toast instead of an empty dialog.
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(this, "Currently No offers available");
            } else {
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            }

        } else {

            // Items not handled here go to the superclass, which reports whether it consumed them.
            // Handled items return true below.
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

            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                startActivity(new Intent(this, OrderHistory.class));
            } else {
                startActivity(new Intent(this, LoginRegister.class));
            }

        } else if (id == R.id.nav_addressBook) {

            if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                    !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                startActivity(new Intent(this, AddressBook.class));
            } else {
                startActivity(new Intent(this, LoginRegister.class));
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stores the current time as the delivery time, shows it, and copies it into the static
     * Constants.hhMM. Because the shown text no longer contains "Select", the menu button's time
     * check then passes.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    /**
     * Opens a dialog anchored to the bottom of the screen that lists Constants.listRestTimings.
     * With an empty list it instead disables pre-order, writes false to KEY_ORDER_FOR_LATER and
     * shows a message, so later onResume passes keep the button disabled.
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

            Dialog dialogSelectPreOrderTime = new Dialog(this);
            dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);


            // Copying the window's current attributes keeps its defaults. Only width, height, the
            // animation style and bottom gravity change, which gives a full-width panel at the
            // bottom of the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            dialogSelectPreOrderTime.getWindow().setAttributes(lp);
            // The transparent decor background removes the default dialog frame, so the layout's
            // own background shows.
            dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RecyclerView recyclerView = dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // The tap callback walks the whole shared list and marks only the tapped row as
            // checked, so the single-choice state lives in Constants.listRestTimings and outlasts
            // the dialog. The selected text is day, short month and slot; for example, 5, "Mar"
            // and "7:30 PM" give "5 Mar | 7:30 PM". The date is always today's, read when the row
            // is tapped.
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String name) {
                    calendar = Calendar.getInstance();
                    selectedPreOrderTime = calendar.get(Calendar.DATE)
                            + " " + (new SimpleDateFormat("MMM")).format(calendar.getTime())
                            + " | " + name;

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

            Button btnTimeSelected = dialogSelectPreOrderTime.findViewById(R.id.btnTimeSelected);
            btnTimeSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A non-empty selectedPreOrderTime only shows that some row was tapped at
                    // least once. The loop then rebuilds the text from the row still marked as
                    // checked, so the stored time comes from the list state. If no row is checked,
                    // nothing is stored and the dialog stays open.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                selectedPreOrderTime = calendar.get(Calendar.DATE)
                                        + " " + (new SimpleDateFormat("MMM")).format(calendar.getTime())
                                        + " | " + Constants.listRestTimings.get(i).getTime();
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);

                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                // Constants.hhMM gets the full "day month | slot" text here,
                                // whereas btnNowSetCurrentTime stores only the current time.
                                Constants.hhMM = selectedPreOrderTime;
                                dialogSelectPreOrderTime.dismiss();
                            } else {
                                Constants.listRestTimings.get(i).setChecked(false);
                            }
                        }
                    } else {
                        ConstantMethods.ShowToastMsg(MainActivity.this,
                                "Please select time");
                    }
                }
            });

            // Cancel keeps the row checks in the shared list, so they are still set the next time
            // the dialog opens.
            Button btnCancleTime = dialogSelectPreOrderTime.findViewById(R.id.btnCancleTime);
            btnCancleTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSelectPreOrderTime.dismiss();
                }
            });

            // The adapter is attached only after both buttons are wired, and the dialog is shown
            // last.
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }
    }


    /**
     * Returns true only when a network connection exists and the GPS provider is enabled.
     * Otherwise it shows a dialog that can open the location settings, or a toast when offline,
     * and returns false, so the caller does nothing more on that tap and the user must tap again.
     */
    private boolean checkGpsSettings() {
        boolean result = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                result = true;
            } else {
                android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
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
                                // Enable opens the system location settings. The dialog does not
                                // check again on return, because onClick has already finished with
                                // false.
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                            }
                        });
                aBuilder.show();
            }
        } else {
            Toast.makeText(this, "No internet available...Unable to get your location", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id. The GPS icon checks settings, then permissions. The map icon and
        // the pickup-location row go straight to the map when checkSDKVersion returns false or
        // location permission is held, and otherwise ask for permission first. The address-book
        // icon and row need login plus a client token.
        switch (view.getId()) {

            case R.id.imgIcon:
                if (checkGpsSettings()) {
                    // gpsOrMap is set before checkPermissions, which reads it at once when
                    // permission is already held, and again after the permission dialog through
                    // onRequestPermissionsResult.
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;

            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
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
            case R.id.imgIcon_3:
            case R.id.layoutGotoAddressbook:

                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                        !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(this, AddressBook.class));
                } else {
                    startActivity(new Intent(this, LoginRegister.class));
                }
                break;
            case R.id.btnGoForMenu:
                // Both branches copy the same stored address into the static Constants.mapAddress
                // before moving on; only the checks that follow differ.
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
     * Requests both location permissions only when neither fine nor coarse is granted; holding
     * either one is enough. Otherwise it continues straight to the GPS lookup or the map,
     * according to gpsOrMap. If gpsOrMap is empty, nothing follows.
     */
    private void checkPermissions() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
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
        // A new GetGPSAddress is created on every poll, including each retry that comes from
        // checkLatLong.
        GetGPSAddress getGPSAddress = new GetGPSAddress(this);
        // Reads Constants.lat and lng 1500 ms later on this thread's looper. checkLatLong calls
        // back here while either value is null, so the check repeats every 1500 ms until the
        // activity is destroyed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);

    }

    /**
     * Once both coordinates are known, validation and reverse geocoding run side by side. The
     * Retrofit call stores the deliverable flag, minimum order and distance, and
     * GeocodeAddressIntentService reports the address text to AddressResultReceiver. Both end by
     * calling setSwitchToggle, so the panel may be rebuilt twice, in either order.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        //get GPS location
        if (Constants.lat != null && Constants.lng != null) {
            validateNewLoginAddress(Constants.lat, Constants.lng);

            // Built with a null handler, so onReceiveResult runs on whichever thread sends the
            // result. That is why the receiver posts its work to the UI thread.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            // The receiver and the two coordinates go as separate extras, so the service can reply
            // straight to this activity.
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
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
     * Takes the geocoding reply. Result code 0 carries a LocationModel under "location", joined
     * with commas and, unlike the map path, with no line break. Any other code counts as failure
     * and stores a fixed message. Either way, the map-address flag is set and the panel is rebuilt
     * on the UI thread.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 0) {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // The field is assigned on the sending thread, before the UI runnable reads it.
                locationModel = (LocationModel) resultData.getSerializable("location");

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String locationText = locationModel.getThrough_fair() + ","
                                + locationModel.getStreet()
                                + "," + locationModel.getCity()
                                + "," + locationModel.getState()
                                + "," + locationModel.getCountry();
                        Log.i("getStreet", locationText);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
                        Log.i("setSwitchToggle", "AddressResultReceiver");
                        setSwitchToggle();

                    }
                });

            } else {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's own message is only logged; the text stored and displayed
                        // is the fixed message below.
                        String locationText = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", locationText);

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
     * Controls entry to RestaurentCategoryMenu in the new login flow. For pickup, "547" goes
     * straight in, and otherwise the time text must not contain "Select". For delivery, the shown
     * address must be non-empty and free of Constants.strCouldnotConnect and "null", and
     * KEY_IS_ORDER_CAN_BE_DEL_TO_ADD must be true; then the same time rule applies. An empty
     * delivery type does nothing, and being offline shows a dialog.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(this)) {
            if (
                    (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP))) {

                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    startActivity(new Intent(this, RestaurentCategoryMenu.class));
                } else {
                    // Any text containing "Select", such as the prompt from isRestOpen, blocks
                    // entry. A time set by btnNowSetCurrentTime or the dialog passes, and so does
                    // "No pre-order time available now", which does not contain "Select".
                    if (txtTime.getText().toString().contains("Select") ||
                            txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                        ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                    } else {
                        startActivity(new Intent(this, RestaurentCategoryMenu.class));
                    }
                }
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {

                // Reads the text view rather than the preference, so the check applies to what
                // setData displayed, including Constants.gpsErrorMsg for an empty address.
                if (!txtShowAddress_.getText().toString().equals("") &&
                        !txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) &&
                        !txtShowAddress_.getText().toString().contains("null")) {

                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                        Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Constants.MERCHANT_ID_Major.equals("547")) {
                            startActivity(new Intent(this, RestaurentCategoryMenu.class));
                        } else {
                            if (txtTime.getText().toString().contains("Select") ||
                                    txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                            } else {
                                startActivity(new Intent(this, RestaurentCategoryMenu.class));
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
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
     * Old login flow: it needs a delivery type in preferences, then a chosen time, then a
     * connection, and unlike the new flow it ignores the address and the deliverable flag. The
     * type is empty after creation or a back press until the switch, or a stored type, sets one.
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
                    startActivity(new Intent(this, RestaurentCategoryMenu.class));
                } else {
                    android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its custom fonts to the views this
        // activity inflates. This has to happen here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
