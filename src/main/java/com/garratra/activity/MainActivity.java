/*
 * Runs a restaurant home screen where the user chooses pickup or delivery, sets a delivery address
 * by GPS, by map or from the address book, and picks an order-now or pre-order time before opening
 * the menu. Nearly all shared state lives in PreferenceStorage. onCreate resets the map-address
 * flag, the delivery type and the chosen time. Later steps store the address text, minimum order,
 * distance and a deliverable flag. setSwitchToggle reads those keys and pushes them through
 * setData into the views; it runs on resume, after a toggle change, after address validation
 * returns, after geocoding results arrive and after the map screen returns. The GPS path runs
 * checkPermissions, checkGpsAddress and checkLatLong, which starts both a server validation call
 * and a geocoding service, and btnGoForMenu gates entry to the menu on address, deliverability,
 * connectivity and the chosen time.
 */
package com.garratra.activity;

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
import com.garratra.R;
import com.garratra.activity.GPSAddress.GetGPSAddress;
import com.garratra.activity.getlocation.GeocodeAddressIntentService;
import com.garratra.activity.getlocation.LocationModel;
import com.garratra.activity.getlocation.MarkerActivity;
import com.garratra.adapters.ShowPreOrderTimeAdapter;
import com.garratra.pojo.Map.ValidateAddress;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.Dialogs;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.MainActivityView;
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
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as its own navigation-drawer listener, MainActivityView and click listener. loadViews
 * registers the click listener only on the three map icons, the address-book row, the pickup row
 * and two of the buttons; btnNow and btnPreOrder are bound but get no listener in this class, and
 * their handlers are the public methods btnNowSetCurrentTime and BtnSelectPreOrder, which take a
 * View.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    /**
     * Reset to the current instant each time a pre-order row is tapped or confirmed, and used to
     * build the day and short month prefix of the chosen time.
     */
    private Calendar calendar;
    private Button btnNow, btnPreOrder, btnShowMultipleTemplates;
    /**
     * Stays empty until a pre-order row is tapped. The dialog's confirm button refuses to continue
     * while it is empty, and the value is not cleared when the dialog is cancelled, so a later
     * opening of the dialog can confirm without a new tap.
     */
    private String selectedPreOrderTime = "";

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;

    /**
     * Request code used by checkPermissions; onRequestPermissionsResult matches on it to resume
     * the GPS or map flow after the user answers.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Holds "gps" or "map", set in onClick just before permissions are checked, so that
     * checkPermissions and the asynchronous permission callback know which flow to continue; it
     * stays empty until one of those icons is tapped.
     */
    private String gpsOrMap = "";

    private TextView txtMinAmount, txtDelTime, txt_cuisine, txtDist, txtIsOrderDeliverdToAddress,
            txtRestStatus, txtTime, txtSwitchOn, txtSwitchOff, txtShowAddress_;
    private SliderLayout sliderLayout;
    private LinearLayout layoutGotoAddressbook, layoutShowAddress, layoutDontShowAddress, layoutShowMapIcons, layoutPickupLocation;
    private Button btnGoForMenu;
    private boolean isPreOrderChecked = false;
    /**
     * Last location received, either from the geocoding receiver or from the map screen in
     * onActivityResult; both paths join its parts into the displayed address text.
     */
    private LocationModel locationModel;

    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;

    private Switch switchToggle;
    private LinearLayout layoutShowPreOrder;

    /**
     * Created in onCreate before init runs; every renderer, click handler and network callback
     * reads and writes screen state through it, so nothing may use it before onCreate.
     */
    PreferenceStorage preferenceStorage;


    /**
     * Receives the outcome of GeocodeAddressIntentService, which checkLatLong starts. It is built
     * with a null handler, so onReceiveResult runs on whatever thread sends the result; both
     * branches therefore move their work into runOnUiThread before setSwitchToggle touches any
     * view.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // On success the text is joined from the LocationModel parts with bare commas,
            // through-fare then street, city, state and country, for example "A,B,C,D,E"; any null
            // part appears as the word null.
            if (resultCode == com.garratra.activity.getlocation.Constants.SUCCESS_RESULT) {
                Address resultAddress = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ","
                                + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();
                        Log.i("getStreet", temp);

                        // Setting the map-address flag before rendering makes setSwitchToggle take
                        // its first branch and show this text as the delivery address with the map
                        // minimum and distance.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,temp);
                        Log.i("setSwitchToggle","AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            }
            else {
                // Any other result code still sets the map-address flag, so the fixed error
                // sentence replaces whatever address was shown before.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String temp = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", temp);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                                String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                        Log.i("setSwitchToggle","AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Must exist before the three resets below and before init, since loadViews and isRestOpen
        // already read stored values.
        preferenceStorage = new PreferenceStorage(this);

        // Starting each visit with no map address, no delivery type and the current time as the
        // chosen time means the first setSwitchToggle from onResume takes its empty-delivery-type
        // branch.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());


        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title comes from the restaurant name stored by an earlier screen; it is not
        // refreshed while this activity lives.
        txtToolbarName.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens at start only when the offers array has entries;
        // onCreateOptionsMenu hides the offer action by the same length test.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }

        // init runs after the drawer is wired and before the first onResume, whose setSwitchToggle
        // call needs the views that loadViews binds.
        init();
    }

    /**
     * Order matters: loadViews must bind every view before isRestOpen writes button states and
     * texts, and before newLoginParametersUpdate may hide the pre-order row or start a GPS lookup.
     */
    private void init() {
        loadViews();
        loadSliderImages();
        isRestOpen();


        // The new-login flag decides whether the GPS, map and address-book icons are shown; it is
        // the same flag that setSwitchToggle and the Go-for-menu button use to choose between the
        // new and old flows.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }


    }

    /**
     * Instantiation of views
     */
    private void loadViews() {

        // The switch gets its change listener in setSwitchToggle, not here, so it only reacts
        // after the first render.
        switchToggle = (Switch) findViewById(R.id.switchToggle);

        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(this);
        imgIcon_2 = (ImageView) findViewById(R.id.imgIcon_2);
        imgIcon_2.setOnClickListener(this);
        imgIcon_3 = (ImageView) findViewById(R.id.imgIcon_3);
        imgIcon_3.setOnClickListener(this);


        txt_cuisine = (TextView) findViewById(R.id.txt_cuisine);
        // The cuisine line is fixed at load time from the stored restaurant type.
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
        // Only these two buttons are routed to onClick; btnNow and btnPreOrder are bound above
        // without a listener from this class.
        btnShowMultipleTemplates.setOnClickListener(this);
        btnGoForMenu.setOnClickListener(this);

        layoutGotoAddressbook = (LinearLayout) findViewById(R.id.layoutGotoAddressbook);
        layoutGotoAddressbook.setOnClickListener(this);
        layoutShowAddress = (LinearLayout) findViewById(R.id.layoutShowAddress);
        layoutDontShowAddress = (LinearLayout) findViewById(R.id.layoutDontShowAddress);
        // The text shown in this view is read back by checkAndGoNewLoginFlow to decide whether the
        // address is usable, so whatever setData writes here gates the menu.
        txtShowAddress_ = (TextView) findViewById(R.id.txtShowAddress);
        layoutShowPreOrder = (LinearLayout) findViewById(R.id.layoutShowPreOrder);
        layoutShowMapIcons = (LinearLayout) findViewById(R.id.layoutShowMapIcons);
        layoutPickupLocation = (LinearLayout) findViewById(R.id.layoutPickupLocation);
        // The pickup row shares the imgIcon_2 case in onClick through a fall-through, so tapping
        // either opens the map flow.
        layoutPickupLocation.setOnClickListener(this);

    }

    /**
     * Loads the images of the slider and starts its auto cycle after a delay
     */
    private void loadSliderImages() {

        sliderLayout = (SliderLayout) findViewById(R.id.sliderLayout);
        // The dot strings serve only as distinct map keys and are stored in each slide's bundle
        // under "extra". HashMap iteration order is unspecified, so the three slides are not
        // guaranteed to appear in insertion order.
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
        // Each slide stays 5000 ms once cycling starts.
        sliderLayout.setDuration(5000);
        // Cycling is stopped here and restarted 3000 ms later by the handler below, so the first
        // slide stays for at least three seconds before the 5000 ms rhythm begins.
        sliderLayout.stopAutoCycle();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);
    }

    /**
     * Description: Check the restaurant is open or close
     */
    private void isRestOpen() {

        // Maps the two stored flags, order now and order for later, onto the two buttons and the
        // status and time texts, one branch per combination; disabled buttons fade to 0.3 alpha.
        // When MERCHANT_ID_Major equals "547" the status texts are shortened or blanked.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Restaurant closed.\nPre-ordering is not available at this time";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, 0.3f, temp, "");
        } else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Restaurant closed.\nYou can select  Pre-Order";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "Restaurant closed.";
            }
            // Only pre-order is open: the time text becomes "Select Pre-order time", and both menu
            // checks treat any text containing "Select" as no time chosen until a pre-order time
            // replaces it.
            setButtonStatusForOrder(false, 0.3f, true, 1.0f, temp, "Select Pre-order time");
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "";
            // Both modes open: no status text, and the current time is shown as the default
            // delivery time.
            setButtonStatusForOrder(true, 1.0f, true, 1.0f, temp, ConstantMethods.getCurrentTime());
        } else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            String temp = "Pre-Order is not available at this moment";
            if (Constants.MERCHANT_ID_Major.equals("547")) {
                temp = "";
            }
            // Only ordering now is open: the current time is shown and pre-order is faded, with a
            // notice that is blanked when MERCHANT_ID_Major equals "547".
            setButtonStatusForOrder(true, 1.0f, false, 0.3f, temp, ConstantMethods.getCurrentTime());
        }
    }

    /**
     * If it is new login then this will be initialized
     */
    private void newLoginParametersUpdate() {
        // When MERCHANT_ID_Major equals "547" the pre-order row is hidden and the time text
        // emptied; checkAndGoNewLoginFlow skips its time check for that value, so the empty text
        // does not block the menu.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // A lookup starts here when either coordinate is already set; checkLatLong itself proceeds
        // to validation only when both are non-null.
        if (Constants.lat != null || Constants.lng != null) {
            checkGpsAddress();
        }

    }


    /**
     * Check the Gps and map status, whether the gps or map is on
     * or off then perform specific task
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.i("setSwitchToggle", "onResume()");
        // Re-renders from the stored keys each time the screen returns, which picks up changes
        // written by other screens such as the map or address book.
        setSwitchToggle();
        // This repeats isRestOpen's button decisions at 0.4 alpha instead of 0.3 and leaves the
        // texts alone, so after the first resume disabled buttons show at 0.4.
        checkButtonsAsperAvailability();
    }

    /**
     * In this method the gps and map status checked
     */
    private void setSwitchToggle() {

        // A selected map address wins over everything: it is shown as a delivery address with the
        // map minimum, the map distance and the stored deliverable flag.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)) {

            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), true, false,
                    preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));

        } else {
            // With no map address, a non-empty stored delivery type picks the pickup or delivery
            // rendering; an empty type falls to the last branch.
            if (!(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(null)) && !(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(""))) {
                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                    // Pickup shows the restaurant address with the switch on and "--" for minimum
                    // and distance; "--" makes setData drop the KM suffix and store an empty
                    // minimum, and pickup is always treated as deliverable.
                    setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS), true, false,
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            "--",
                            "--",
                            true);
                } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {

                    // Delivery keeps the switch off. New logins show the stored map address and
                    // the map minimum and distance with the stored deliverable flag; old logins
                    // show the placeholder "old login" with the address row hidden,
                    // restaurant-level minimum and distance, and delivery allowed.
                    switchToggle.setChecked(false);

                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                    boolean showAddressLayout,dontShowAddressLayout,canBeDelToAdd;
                    String tempAddress,estimatedTime,minOrder,distance;

                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

                        showAddressLayout = true;
                        dontShowAddressLayout = false;
                        tempAddress =preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                        estimatedTime =preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder =preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                        distance =preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                        canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                    } else {
                        showAddressLayout = false;
                        dontShowAddressLayout = true;
                        tempAddress = "old login";
                        estimatedTime =preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                        minOrder =preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                        distance = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                        canBeDelToAdd = true;
                    }

                    setData(false, Constants.DELIVERY, tempAddress, showAddressLayout, dontShowAddressLayout, estimatedTime, minOrder, distance, canBeDelToAdd);
                }
            } else {
                // Empty delivery type, as right after onCreate or a back press: the layouts follow
                // the login type, while minimum and distance come from the restaurant-level keys.
                // setData then stores the empty type again, so checkAndGoOldLoginFlow keeps the
                // menu closed until the switch or another render writes a type.
                boolean showAddLayout, dontShowAddlayout,canBeDelToAdd;
                String addressTxt;
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

                    showAddLayout = true;
                    dontShowAddlayout = false;
                    addressTxt = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDelToAdd = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                } else {
                    showAddLayout = false;
                    dontShowAddlayout = true;
                    addressTxt = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    canBeDelToAdd =true;
                }

                setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), showAddLayout, dontShowAddlayout,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                        canBeDelToAdd);
            }
        }


        // The listener is attached again on every render. setData calls setChecked while the
        // listener from an earlier render is still attached, so a render that flips the switch
        // also runs this listener, which rewrites the delivery type, clears the map-address flag
        // and renders once more.
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Checked means pickup: the on label turns red, PICKUP is stored and the map flag
                // cleared so the next render takes the pickup branch.
                if (isChecked) {

                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));

                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                    Log.i("setSwitchToggle", "isChecked");
                    setSwitchToggle();
                } else {
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));

                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                    Log.i("setSwitchToggle", "isUnChecked");
                    setSwitchToggle();

                }
            }

        });

    }

    /**
     * Description : set Address as per the Geocoder class
     *
     * @param latitude
     * @param longitude
     */

    private void getGPSLocation(double latitude, double longitude) {

        // Works only with a connection: reverse-geocodes the point through getAddress, stores the
        // resulting text with the map-address flag, then asks the server whether the point can be
        // served.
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

                    if (!TextUtils.isEmpty(state))
                        currentLocation += ", " + state;

                    if (!TextUtils.isEmpty(country))
                        currentLocation += ", " + country;
                }
                // Storing the flag makes the next render show this text as the delivery address.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,currentLocation);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                // When the geocoder gives nothing, the fixed error sentence is stored as the
                // address, the same text the geocoding receiver stores on failure.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }

            // Validation runs even after a failed geocode, because the server check needs only the
            // coordinates.
            validateNewLoginAddress(latitude, longitude);
        }


    }


    /**
     * Description : Get the address
     *
     * @param latitude
     * @param longitude
     */

    public Address getAddress(double latitude, double longitude) {
        // Returns the first of at most one result, or null when the geocoder returns no match or
        // throws IOException, for example without a working network. Geocoder.getFromLocation
        // blocks, so this runs on the calling thread.
        Address address = null;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            Log.i("addresses", String.valueOf(addresses));

            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Description : Validate the address
     *
     * @param latitude
     * @param longitude
     */
    private void validateNewLoginAddress(double latitude, double longitude) {

        // Sends the two API keys, the client token, the selected merchant id and the point as
        // "lat,lng", for example 18.5 and 73.8 become "18.5,73.8". enqueue makes the call
        // asynchronous, and Retrofit delivers the callbacks on the main thread on Android, so they
        // may touch views.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        String.valueOf(latitude + "," + longitude));


        call.enqueue(new retrofit2.Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                // On an HTTP success, code "1" marks the address deliverable and any other code
                // marks it not; both store the minimum order and distance from the details and
                // force the delivery type to DELIVERY.
                if (response.isSuccessful()) {

                    if (response.body().getCode().equals("1")) {

                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.DELIVERY);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle", "validateNewLoginAddress");
                    Log.i("setSwitchToggle", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    // Rendering again shows the new minimum, distance and notice; these values are
                    // used only when a map address is selected or the login is new.
                    setSwitchToggle();
                } else {
                    // A non-success HTTP status marks the address undeliverable but leaves the
                    // earlier minimum and distance stored.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    setSwitchToggle();
                    response.code();
                    response.errorBody();
                }

            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A transport failure marks the address undeliverable and renders again.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                setSwitchToggle();
            }
        });
    }


    /**
     * Description : Opens the map screen to pick up the location
     */
    private void goToMapForLocationPickup() {

        // With a connection the validation flag in Constants is set and MarkerActivity is opened
        // with request code 1; its answer comes back through onActivityResult. Offline, the
        // dialog's Retry calls this method again, so it keeps asking until a connection exists or
        // the user chooses Stay Here.
        if (ConstantMethods.isInternetAvailable(this)) {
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
                            goToMapForLocationPickup();
                        }
                    });

            aBuilder.show();
        }

    }

    /**
     * @param orderNow
     * @param orderAlpha
     * @param preOder
     * @param preOrderlpha
     * @param restStatus
     * @param timingText
     */
    private void setButtonStatusForOrder(boolean orderNow, float orderAlpha, boolean preOder, float preOrderlpha, String restStatus, String timingText) {

        // Writes enabled state and alpha for both buttons plus the time and status texts; the time
        // text is what both menu checks later inspect for "Select".
        btnNow.setEnabled(orderNow);
        btnNow.setAlpha(orderAlpha);

        btnPreOrder.setEnabled(preOder);
        btnPreOrder.setAlpha(preOrderlpha);

        txtTime.setText(timingText);
        txtRestStatus.setText(restStatus);
    }

    /**
     * Description: set the data into required section
     *
     * @param setToggleStatus
     * @param setDelType
     * @param addressTxt
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt, boolean layoutShowAdd, boolean layoutDontShowAdd,
                         String delTime, String minOrder, String minDist, boolean canBeDelToAdd) {
        // Central writer of the address panel. addressTxt must not be null, since equals is called
        // on it. It also writes the delivery type, minimum amount and deliverable flag back to
        // storage, so what is shown and what the menu checks read stay in step.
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
        // A distance containing "--" is shown as is; otherwise " KM" is appended, so "3.2" becomes
        // "Distance \n 3.2 KM".
        if (minDist.contains("--")) {
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }

        // Empty or "--" minimums are stored as an empty amount, so pickup stores no minimum while
        // the label above still reads "--".
        if (minOrder.equals("") || minOrder.equals("--")) {
            minOrder = "";
        }
        // INVISIBLE rather than GONE keeps the notice's space in the layout, so the panel does not
        // shift when deliverability changes.
        if (canBeDelToAdd) {
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        } else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        // This stored flag is the one checkAndGoNewLoginFlow reads, so the last render decides
        // whether the menu opens.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, canBeDelToAdd);

        Log.i("setData", "setToggleStatus = " + setToggleStatus + " \n setDelType = " + setDelType
                + " \n addressTxt = " + addressTxt
                + " \n layoutShowAdd = " + layoutShowAdd + " \n layoutDontShowAdd = " + layoutDontShowAdd
                + " \n delTime = " + delTime + " \n minOrder = " + minOrder + " \n minDist = " + minDist
                + " \n canBeDelToAdd = " + canBeDelToAdd);
    }

    /**
     * Description : Receiver
     * This will be used for current address and validation address
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The map screen's answer is recognised by its result code, whatever request code started
        // it, and data must then carry a "location" extra. The text joins the same parts as the
        // geocoding receiver but with a line break after the street.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair() + "," + locationModel.getStreet() + ",\n"
                    + locationModel.getCity() + "," + locationModel.getState() + "," + locationModel.getCountry();

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,temp);
            setSwitchToggle();
            Log.i("setSwitchToggle", "onActivityResult");
        }
        // A RESULT_OK answer to request code 1 is read as a PlacePicker result and only logged; it
        // changes no stored state.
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
     * Description : One of the methods for the new marshmallow permission
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 123 is accepted but triggers no action here; only
        // MY_PERMISSION_REQUEST_CODE drives the location flows.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            case MY_PERMISSION_REQUEST_CODE: {

                boolean showRationale = true;

                // showRationale keeps only the value for the last denied permission. It stays
                // true when nothing was denied or below API 23. Whenever it ends false, the
                // settings dialog is shown.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale || !Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                            }

                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    }

                }
                if (!showRationale) {
                    dialogForLocationPermission();
                }
                // The GPS path continues here whatever the grant outcome. gpsOrMap was set before
                // the asynchronous request, so this callback can tell which flow started it. The
                // map flow resumes only when the permission was granted.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();
                } else if (gpsOrMap.equals("map") && ConstantMethods.checkLocationPermission(this)) {
                    goToMapForLocationPickup();
                }
            }
            break;
        }
    }

    /**
     * Description: Shows when the permission are not granted
     */
    private void dialogForLocationPermission() {

        // Shown when the user refused the location permission with no rationale to show. It cannot
        // be dismissed by tapping outside; Grant Permission opens this app's system settings page
        // with REQUEST_PERMISSION_SETTING, and onActivityResult takes no action on that result.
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

                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);

                    }
                });

        aBuilder.show();
    }

    /**
     * Description: One time check
     *
     * @return
     */
    private boolean checkPlayServices() {
        // Returns true only when Play services report SUCCESS. A recoverable error shows the
        // standard resolution dialog with code 7172; any other error shows a toast and finishes
        // the activity. Both failure paths return false.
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
     * Description: Buttons status
     */
    private void checkButtonsAsperAvailability() {
        // The multiple-template flag shows the button that leads to ShouldAppExit, the same step
        // the back key ends in.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        } else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }
        // The same four combinations as isRestOpen, but only the enabled state and alpha change;
        // texts set earlier stay as they are.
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
     * Description : Set status of buttons
     *
     * @param isOrederNow
     * @param value1
     * @param isOrderForLater
     * @param value2
     */
    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {

        // Only enabled state and alpha change; the status and time texts are left untouched.
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    /**
     * back button click event
     */
    @Override
    public void onBackPressed() {
        // The back key first closes an open drawer. Otherwise it clears the delivery type and map
        // flag, so a return to this screen renders from scratch, and then leaves through
        // ShouldAppExit.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
            ShouldAppExit();
        }
    }


    private void ShouldAppExit() {
        // When MERCHANT_ID_Major equals "547", both branches open BrandSelection, whatever the
        // multiple-template flag says.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(this, BrandSelection.class));
            } else {
                startActivity(new Intent(this, BrandSelection.class));
            }

        } else {
            // Other merchants with several templates go back to FindRestaurant with an empty
            // "image_click" extra; a single template closes the task and the process.
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(this, FindRestaurant.class).putExtra("image_click", ""));
            } else {
                // finishAffinity, the home intent, finish and System.exit(0) together end the task
                // and the process, so all static values held in Constants are lost as well.
                finishAffinity();
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
                System.exit(0);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        // The login state decides whether Log Out or Log In is visible; the menu is built when the
        // activity first creates its options menu.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }
        // The offer action is hidden when there are no offers, the same test onCreate uses for the
        // start dialog.
        if (Constants.SHOW_OFFERS.length == 0) {
            menu.findItem(R.id.actionOffer).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.actionLogIn) {

            startActivity(new Intent(this, LoginRegister.class));

        } else if (id == R.id.actionLogOut) {

            // Confirming logout shows a wait toast, clears the login through PreferenceStorage,
            // resets MERCHANT_ID to the major id, deletes local table data and restarts at Splash;
            // this activity itself is not finished here.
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
                            ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");
                            preferenceStorage.logOut();
                            Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                            ConstantMethods.DeleteDataFromTables(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, Splash.class));
                        }
                    });

            aBuilder.show();
        } else if (id == R.id.actionOffer) {

            // Offers can be reopened on demand; with none, a toast is shown instead.
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(this, "Currently No offers available");
            } else {
                Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
            }

        } else {
            // Unhandled ids go to the superclass, whose result is returned as is.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Order history needs only the login flag; the address book also needs a non-empty client
        // token, the same test onClick uses for imgIcon_3. Without them the user is sent to
        // LoginRegister.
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

        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Description: Button listeners
     *
     * @param view
     */
    public void btnNowSetCurrentTime(View view) {

        // Stores the current time as the chosen delivery time, shows it and copies it to
        // Constants.hhMM, replacing any pre-order time picked earlier.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, ConstantMethods.getCurrentTime());
        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();

    }

    /**
     * Description : Pre-Order Timings
     *
     * @param view
     */
    public void BtnSelectPreOrder(View view) {

        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));

        // With no timings, pre-order is switched off and KEY_ORDER_FOR_LATER is stored as false.
        // Later calls to isRestOpen and checkButtonsAsperAvailability then keep pre-order
        // disabled. A closed restaurant keeps its "Select" label, so the menu stays shut.
        if (Constants.listRestTimings.size() == 0) {
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                txtTime.setText("No pre-order time available now");
            }
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(this, "No pre-order time available now");
        } else {

            // Built fresh on each call as a full-width, bottom-aligned dialog with a transparent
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

            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Tapping a row marks only that timing as checked in the shared
            // Constants.listRestTimings and refreshes the list; these flags live on the shared
            // list, so they are still set the next time the dialog opens.
            showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings,
                    new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                        @Override
                        public void clickonItem(int position, String name) {
                            calendar = Calendar.getInstance();
                            // Builds the day number, short month and row text, so on the 14th of
                            // March a row "7:30 PM" gives "14 Mar | 7:30 PM".
                            selectedPreOrderTime = calendar.get(Calendar.DATE) + " "
                                    + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + name;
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
                    // Needs selectedPreOrderTime to be non-empty, which is true once any row has
                    // been tapped during this activity's life. The loop then stores the time of
                    // the checked row and dismisses, while every unchecked row is reset.
                    if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {

                        for (int i = 0; i < Constants.listRestTimings.size(); i++) {

                            if (Constants.listRestTimings.get(i).isChecked()) {
                                calendar = Calendar.getInstance();
                                // Rebuilt from the checked row's own time rather than from the
                                // tapped name, so the stored value follows whichever row is
                                // checked now.
                                selectedPreOrderTime = calendar.get(Calendar.DATE) + " "
                                        + new SimpleDateFormat("MMM").format(calendar.getTime()) + " | " + Constants.listRestTimings.get(i).getTime();
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME, selectedPreOrderTime);
                                txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                                // Constants.hhMM receives the full day, month and time string
                                // here, whereas btnNowSetCurrentTime stores only the current time.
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

            // Cancel only dismisses; the row checks and selectedPreOrderTime stay as they were.
            Button btnCancleTime = (Button) dialogSelectPreOrderTime.findViewById(R.id.btnCancleTime);
            btnCancleTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSelectPreOrderTime.dismiss();
                }
            });

            // The adapter is attached last, after the confirm and cancel buttons are wired, just
            // before the dialog is shown.
            recyclerView.setAdapter(showPreOrderTimeAdapter);
            dialogSelectPreOrderTime.show();
        }

    }

    /**
     * Description: Check that the GPS of your device is on or Off
     *
     * @return
     */
    private boolean checkGpsSettings() {
        // Returns true only when a connection exists and the GPS provider is enabled; the network
        // provider alone is not enough. Otherwise it shows a settings dialog or a toast and
        // returns false.
        boolean isGpsEnabled = false;

        if (ConstantMethods.isInternetAvailable(this)) {

            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isGpsEnabled = true;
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

        return isGpsEnabled;
    }

    /**
     * All clicks listeners
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnGoForMenu:

                // Both branches copy the stored map address into Constants.mapAddress before the
                // new-login or old-login checks decide whether the menu opens.
                if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoNewLoginFlow();
                }else {
                    Constants.mapAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    checkAndGoOldLoginFlow();
                }


                break;
            case R.id.btnShowMultipleTemplates:
                // Leaves through the same step as the back key, but without clearing the delivery
                // type or map flag.
                ShouldAppExit();

                break;

            case R.id.imgIcon:

                // The GPS flow starts only when checkGpsSettings confirms a connection and an
                // enabled GPS provider; gpsOrMap is set before checkPermissions so the permission
                // callback can resume it.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }

                break;
            // Falls through to imgIcon_2, so the pickup row also opens the map flow.
            case R.id.layoutPickupLocation:

            case R.id.imgIcon_2:

                gpsOrMap = "map";
                // When ConstantMethods.checkSDKVersion returns true, the location permission is
                // checked before opening the map; otherwise the map opens directly.
                if (ConstantMethods.checkSDKVersion(this)) {

                    if (ConstantMethods.checkLocationPermission(this)) {
                        goToMapForLocationPickup();
                    } else {
                        // Without the location permission, ask for it first
                        checkPermissions();
                    }
                } else {
                    goToMapForLocationPickup();
                }

                break;
            // Both the icon and the row fall through to the same login and token check used by the
            // drawer's address-book item.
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
     *  check the permission of the app
     */
    private void checkPermissions() {

        // Permission is requested only when neither fine nor coarse location is granted; holding
        // either one continues the stored flow at once. The request is asynchronous, and its
        // answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSION_REQUEST_CODE);
        } else {
            if (gpsOrMap.equals("gps")) {
                checkGpsAddress();
            } else if (gpsOrMap.equals("map")) {
                goToMapForLocationPickup();
            }

        }
    }

    /**
     * check the GPS Address
     */
    private void checkGpsAddress() {

        // A GetGPSAddress is created with this activity, and after 1500 ms on the main thread
        // checkLatLong reads Constants.lat and Constants.lng.
        GetGPSAddress getGPSAddress = new GetGPSAddress(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLatLong();
                Log.i("setSwitchToggle", "checkGpsAddress");
            }
        }, 1500);


    }

    /**
     * Description: Get the Latitude longitude from the GPS location
     * and then it make a call to the Google geocoder
     */
    private void checkLatLong() {

        // Polls Constants.lat and Constants.lng. While either is null and a location permission
        // is held, checkGpsAddress schedules another check 1500 ms later, until the activity is
        // destroyed.
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);
        // With both coordinates the server check and the geocoding service start together; each
        // ends with setSwitchToggle, so the screen may render twice, in either order.
        if (Constants.lat != null && Constants.lng != null) {
            validateNewLoginAddress(Constants.lat, Constants.lng);

            // The receiver travels inside the service intent together with the fetch type and both
            // coordinates; the service answers through it, which leads to
            // AddressResultReceiver.onReceiveResult.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", com.garratra.activity.getlocation.Constants.USE_ADDRESS_LOCATION);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);


        } else if (!isDestroyed()
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            checkGpsAddress();
        }

    }

    /**
     * From this method you check the deliver is available for you address or not
     */
    private void checkAndGoNewLoginFlow() {
        // Reads back the displayed address: empty text, text containing
        // Constants.strCouldnotConnect, or text containing "null", as when joined location parts
        // were null, blocks the menu.
        if (txtShowAddress_.getText().toString().equals("") || txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect)
                || txtShowAddress_.getText().toString().contains("null")) {
            Toast.makeText(this, "Please correct the address first", Toast.LENGTH_SHORT).show();
        } else {
            // Uses the deliverable flag last stored by setData, so the most recent render decides.
            if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                Toast.makeText(this, "We do not deliver here. Please change the address.", Toast.LENGTH_SHORT).show();
            } else {
                if (ConstantMethods.isInternetAvailable(this)) {
                    // When MERCHANT_ID_Major equals "547" the time check is skipped, since its
                    // time text is emptied in newLoginParametersUpdate.
                    if (Constants.MERCHANT_ID_Major.equals("547")) {
                        startActivity(new Intent(this, RestaurentCategoryMenu.class));
                    } else {
                        // Any time text containing "Select", such as the "Select Pre-order time"
                        // written by isRestOpen, blocks the menu; a current or chosen pre-order
                        // time passes.
                        if (!txtTime.getText().toString().contains("Select") && !txtTime.getText().toString().trim().equals("Select Pre-order time")) {
                            startActivity(new Intent(this, RestaurentCategoryMenu.class));
                        } else {
                            ConstantMethods.ShowToastMsg(this, "Please select Pre Order time");
                        }
                    }


                } else {
                    // Offline, a dismiss-only dialog appears and the user stays on this screen.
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
     * In the old login there is no checking for the delivery and all.
     * only if the address is selected then it can go directory to the menu.
     */
    private void checkAndGoOldLoginFlow() {
        // The old flow checks the stored delivery type instead of the address text; the type is
        // empty after onCreate or a back press until the switch or a render writes one.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
            Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
        } else {
            // The same "Select" test as the new flow, but applied before the connection check and
            // with no exception for any merchant id.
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
        }
    }

    /**
     * Description: wraps the base context for Calligraphy fonts
     *
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before the superclass attaches it lets Calligraphy apply its
        // fonts to every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
