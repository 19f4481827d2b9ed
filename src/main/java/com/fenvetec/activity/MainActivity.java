/*
 * Runs the restaurant home screen: it renders the order-now and pre-order buttons, a
 * pickup/delivery switch and the chosen address from values kept in PreferenceStorage, and it
 * routes the user on to the menu screen. A location can come from GPS polling, from the map picker
 * in MarkerActivity, or from a geocoding service. Each of these writes its result into
 * PreferenceStorage keys such as KEY_MAP_FULL_ADDRESS and KEY_IS_MAP_ADDRESS_SELECTED and then
 * calls setSwitchToggle, which redraws the screen from those keys. onCreate clears the selection
 * keys, and onResume redraws, so the screen always reflects what was last stored. Static fields in
 * Constants (lat, lng, hhMM, listRestTimings, mapAddress) are shared with the rest of the app.
 */
package com.fenvetec.activity;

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
import com.fenvetec.R;
import com.fenvetec.activity.GPSAddress.GetGPSAddress;
import com.fenvetec.activity.getlocation.GeocodeAddressIntentService;
import com.fenvetec.activity.getlocation.LocationModel;
import com.fenvetec.activity.getlocation.MarkerActivity;
import com.fenvetec.adapters.ShowPreOrderTimeAdapter;
import com.fenvetec.pojo.Map.ValidateAddress;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.Dialogs;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.MainActivityView;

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
 * Implements the drawer item listener and View.OnClickListener itself, so drawer items, the three
 * map icons, the two address layouts and two of the buttons all report to this one instance.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, View.OnClickListener {

    private Button btnNow, btnPreOrder,btnShowMultipleTemplates,btnGoForMenu;
    private Calendar calendar;
    private ImageView imgIcon, imgIcon_2, imgIcon_3;
    /**
     * Request code for the location permission request made in checkPermissions;
     * onRequestPermissionsResult matches on it.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Label of the picked pre-order slot, in the form "day Mon | time". Empty means no slot has
     * been picked yet. The field is shared by the adapter's row listener and the dialog's confirm
     * button, and it keeps its value across dialog openings.
     */
    private String selectedPreOrderTime = "";

    /**
     * Records which icon started the location flow, either "gps" or "map". checkPermissions and
     * onRequestPermissionsResult read it to know how to continue once permission is settled. It
     * stays empty until the first click.
     */
    private String gpsOrMap = "";
    private LinearLayout layoutGotoAddressbook, layoutPickupLocation,layoutShowAddress,
            layoutDontShowAddress, layoutShowPreOrder,layoutShowMapIcons;
    private TextView txt_cuisine, txtTime, txtDist, txtRestStatus, txtMinAmount, txtDelTime,
            txtSwitchOn, txtSwitchOff,txtShowAddress_,txtIsOrderDeliverdToAddress;
    private ShowPreOrderTimeAdapter showPreOrderTimeAdapter;
    private Switch switchToggle;
    private SliderLayout sliderLayout;
    /**
     * Set to true when a row in the pre-order dialog is tapped.
     */
    private boolean isPreOrderChecked = false;
    /**
     * Created in onCreate before init runs; almost every method reads or writes screen state
     * through it.
     */
    PreferenceStorage preferenceStorage;
    /**
     * Holds the last location delivered either by the map picker result or by the geocoding
     * service receiver.
     */
    private LocationModel locationModel;
    /**
     * A single handler is used for the GPS polling loop, so that onDestroy can cancel every
     * pending poll with one call. The slider uses a separate Handler.
     */
    private final Handler gpsCheckHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets three keys on each creation so that a fresh screen starts with no map address, no
        // delivery type and the current time as the delivery time. setSwitchToggle then takes its
        // empty-delivery-type branch on the first resume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceStorage = new PreferenceStorage(this);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,
                ConstantMethods.getCurrentTime());

        TextView txtToolbarName = (TextView) toolbar.findViewById(R.id.txtToolbarName);
        // The toolbar title is the restaurant name stored under KEY_REST_NAME.
        txtToolbarName.setText(preferenceStorage.getStringData((PreferenceStorage.KEY_REST_NAME)));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the drawer to the toolbar's hamburger icon; syncState makes the icon
        // match the drawer's current open state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The offers dialog opens automatically only when Constants.SHOW_OFFERS has at least one
        // entry; the same test hides the offers menu item.
        if (Constants.SHOW_OFFERS.length > 0) {
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
        }

        // Runs last, because loadViews inside init reads preferenceStorage, which is created
        // above.
        init();
    }

    private void init() {
        // Must come first: isRestOpen and the map-icon visibility below both use views that
        // loadViews looks up.
        loadViews();
        loadSliderImages();
        isRestOpen();

        // KEY_IS_NEW_LOGIN_AVAILABLE chooses the flow. When true, the map icons are shown and a
        // GPS check may start; when false, the icons are hidden and the address book and settings
        // drive the address.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            layoutShowMapIcons.setVisibility(View.VISIBLE);
            newLoginParametersUpdate();
        } else {
            layoutShowMapIcons.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up every view the activity uses and attaches this activity as the click listener where
     * needed. btnNow and btnPreOrder get no listener here; they have public handlers that take a
     * View, btnNowSetCurrentTime and BtnSelectPreOrder.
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
        // Shows the stored restaurant type after the "Cuisine : " prefix.
        txt_cuisine.setText("Cuisine : "+preferenceStorage.getStringData(PreferenceStorage.KEY_REST_TYPE));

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
     * Builds three image slides from drawables. The map keys are labels only, stored in each
     * slide's bundle under "extra". HashMap iteration order is unspecified, so the slide order is
     * not guaranteed to follow the order of the put calls.
     */
    private void loadSliderImages() {
        sliderLayout = (SliderLayout)findViewById(R.id.sliderLayout);
        HashMap<String,Integer> file_maps = new HashMap<>();
        file_maps.put(".",R.drawable.i3);
        file_maps.put("..",R.drawable.i2);
        file_maps.put("...",R.drawable.i1);

        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            // Each slide gets its own Bundle before getBundle is used, so every slide carries its
            // own "extra" label.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",name);
            sliderLayout.addSlider(textSliderView);
        }

        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 5000 ms once cycling runs.
        sliderLayout.setDuration(5000);
        // Cycling is stopped right away and started again by the delayed runnable below, so the
        // first slide stays still for about 3000 ms after the screen opens.
        sliderLayout.stopAutoCycle();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderLayout.startAutoCycle();
            }
        }, 3000);

    }

    /**
     * Maps the two stored flags, KEY_ORDER_NOW and KEY_ORDER_FOR_LATER, onto button state and
     * status text; the four branches cover every combination. Example: order-now false and
     * for-later true disables Order Now at alpha 0.3, enables Pre-Order, and sets txtTime to
     * "Select Pre-order time". The checkAndGo flows later treat that text as "no time chosen".
     */
    private void isRestOpen() {
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
// NO Order now & pre order
            String temp = "Restaurant closed.\nPre-ordering is not available at this time";
            // When Constants.MERCHANT_ID_Major is "547", the status shows only "Restaurant
            // closed." and leaves out the pre-order sentence.
            if(Constants.MERCHANT_ID_Major.equals("547")){
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, false, 0.3f ,
                    temp,"");

        }else if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
// show pre order
            String temp = "Restaurant closed.\nYou can select  Pre-Order";
            if(Constants.MERCHANT_ID_Major.equals("547")){
                temp = "Restaurant closed.";
            }
            setButtonStatusForOrder(false, 0.3f, true, 1f ,
                    temp,"Select Pre-order time");


        }else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
// show both order now and order later
            setButtonStatusForOrder(true, 1f, true, 1f ,
                    "",ConstantMethods.getCurrentTime());


        }else if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) &&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
// show only order now
            String temp = "Pre-Order is not available at this moment";
            // For merchant "547", the pre-order notice becomes empty.
            if(Constants.MERCHANT_ID_Major.equals("547")){
                temp = "";
            }
            setButtonStatusForOrder(true, 1f, false, 0.3f ,
                    temp,ConstantMethods.getCurrentTime());

        }
    }

    /**
     * For merchant "547", this hides the pre-order row and clears the timing text. It then starts
     * the GPS polling loop.
     */
    private void newLoginParametersUpdate() {
        if(Constants.MERCHANT_ID_Major.equals("547")){
            layoutShowPreOrder.setVisibility(View.GONE);
            txtTime.setText("");
        }
        // Polling starts if at least one stored coordinate is non-null. checkLatLong itself needs
        // both to be set before it stops polling. When both are null, no poll starts here.
        if(Constants.lat != null || Constants.lng != null){
            checkGpsAddress();
        }
    }

    @Override
    protected void onResume() {
        // onResume runs again each time the user returns from MarkerActivity, AddressBook or
        // settings, so the values those screens stored are redrawn.
        super.onResume();
        Log.i("setSwitchToggle","onResume()");
        // Redraws the address, delivery type and order info, then applies the availability flags.
        // That call sets the disabled alpha to 0.4 and so overrides the 0.3 that isRestOpen set
        // during onCreate.
        setSwitchToggle();
        checkButtonsAsperAvailability();
    }

    @Override
    protected void onDestroy() {
        // Drops every queued checkGpsAddress runnable, so the 1.5 s poll stops and does not run
        // against a destroyed activity.
        gpsCheckHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Central redraw of the address section, chosen in order of precedence. First, a map-selected
     * address uses the KEY_MAP_ADD_* values. Next, an empty delivery type splits on new or old
     * login. Last, PICKUP shows the restaurant address and DELIVERY shows the map or restaurant
     * figures. Every branch ends in setData. Afterwards the switch listener is attached again.
     * CompoundButton invokes whatever listener is attached whenever its checked state actually
     * changes, including through setChecked.
     */
    private void setSwitchToggle() {

        // A map address wins over everything else. Delivery type is forced to DELIVERY, and
        // minimum order and distance come from the values that validateNewLoginAddress stored.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED)){
            // new address added on map
            setData(false, Constants.DELIVERY, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                    true, false , preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD ));

        } else {
            // An empty delivery type is the state right after onCreate or onBackPressed.
            if ((preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE)
                    .equals(null)) || (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE)
                    .equals(""))) {

                // for this only new login will have effect
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                    // New-login case: the address layout is shown, and the "cannot deliver"
                    // warning follows KEY_IS_ORDER_CAN_BE_DEL_TO_ADD.
                    setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                            true, false , preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD ));

                }else {
                    // Old-login case: the address layout is hidden, the alternative layout is
                    // shown, and the deliverable flag is forced to true, so no warning appears.
                    setData(false, "", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                            false, true , preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST),
                            true );
                }
            } else {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                // Pickup shows the restaurant's own address and "--" for minimum and distance.
                // setData then prints the distance without the " KM" suffix and stores an empty
                // minimum amount.
                setData(true, Constants.PICKUP, preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS),
                        true, false ,preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED),
                        "--","--", true);

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // These three writes set the same switch, delivery type and address text that the
                // setData call at the end of this branch sets again, so setData's values are the
                // ones that stay.
                switchToggle.setChecked(false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                txtShowAddress_.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

                // Old-login default. The address layout is hidden in this case (layShow false),
                // and the minimum and distance come from the restaurant-level keys.
                String tempAddress = "old login";
                boolean layShow = false;
                boolean layDontShow = true;
                String val_1 = "", val_2 ="", val_3 ="";
                boolean val_4 = true;
                // New-login delivery uses the map address and the validated values, the same as
                // the map-selected branch.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                    tempAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                    layShow = true;
                    layDontShow = false;
                    val_1 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    val_2 = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER);
                    val_3 = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM);
                    val_4 = preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD);
                    // address filled on map on basis of new login
                }else {
                    val_1 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED);
                    val_2 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                    val_3 = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST);
                }
                setData(false, Constants.DELIVERY, tempAddress,
                        layShow, layDontShow
                        ,val_1, val_2,val_3, val_4);
            }
        }
        }

        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means pickup and unchecked means delivery. Each side swaps the label
                // colours, writes the delivery type, clears the map-selected flag and redraws.
                if (isChecked) {
                    // setChecked with the state the switch already has does not notify listeners
                    // again, so this line does not recurse.
                    switchToggle.setChecked(true);
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.white));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
                    // Clearing the flag sends the redraw into the PICKUP or DELIVERY branch
                    // instead of the map branch. KEY_MAP_FULL_ADDRESS itself is kept, so switching
                    // back to delivery under new login shows the same address again.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        Log.i("setSwitchToggle","isChecked");
                    setSwitchToggle();
                } else {
                    switchToggle.setChecked(false);
                    switchToggle.setTextColor(getResources().getColor(R.color.white));
                    switchToggle.setTextColor(getResources().getColor(R.color.red));
                    txtSwitchOn.setTextColor(getResources().getColor(R.color.white));
                    txtSwitchOff.setTextColor(getResources().getColor(R.color.red));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                    Log.i("setSwitchToggle","isUnChecked");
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

                    if (!TextUtils.isEmpty(state))
                        currentLocation += ", " + state;

                    if (!TextUtils.isEmpty(country))
                        currentLocation += ", " + country;
                }

                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                // A failed lookup still marks the map address as selected, so setSwitchToggle
                // shows this message in the address field.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }

            // Validation runs in both the success and the failure case, using the raw coordinates.
            validateNewLoginAddress(latitude, longitude);
        }
    }

    /**
     * Runs a synchronous Geocoder lookup for at most one result on the calling thread. It returns
     * null when the lookup throws IOException.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        Address address = null;

        try {
            addresses = geocoder.getFromLocation(latitude,longitude, 1);
            Log.i("addresses",String.valueOf(addresses.size()));
            address = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Asks the server whether the merchant delivers to "lat,lng", for example "18.52,73.85". The
     * call sends the API keys, the client token and the selected merchant id. Retrofit's enqueue
     * on Android delivers the callbacks on the main thread, so setSwitchToggle can touch views
     * directly.
     */
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(
                Constants.API_KEY, Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude+","+longitude);

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // A code of "1" means deliverable. Both branches store the minimum order, the
                    // distance and DELIVERY; only KEY_IS_ORDER_CAN_BE_DEL_TO_ADD differs.
                    if (response.body().getCode().equals("1")){
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }else{
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
                    }
                    Log.i("setSwitchToggle","validateNewLoginAddress");
                    Log.i("setSwitchToggle",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                    // The redraw shows the new minimum and distance only in branches that read the
                    // KEY_MAP_ADD_* keys: a map-selected address, or DELIVERY under new login.
                    setSwitchToggle();
                } else {
                    // An unsuccessful HTTP response only clears the deliverable flag. There is no
                    // redraw, so the warning text updates on the next setSwitchToggle.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only logs; all stored values stay as they were.
                Log.i("getMessage",String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Starts MarkerActivity with request code 1 after setting Constants.shouldValidate. When
     * offline it shows a dialog, and Retry calls this method again, so the dialog reappears until
     * there is a connection or the user taps Stay Here.
     */
    private void goToMapForLocationPickup() {
        if (ConstantMethods.isInternetAvailable(this)) {
            Constants.shouldValidate = true;
            Intent intent = new Intent(this, MarkerActivity.class);
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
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
     * The alpha values show disabled buttons as faded; enabled state and alpha are always set
     * together.
     */
    private void setButtonStatusForOrder(boolean orderNow, float orderAlpha, boolean preOder, float preOrderlpha ,
                                         String restStatus, String timingText) {
        btnNow.setEnabled(orderNow);
        btnNow.setAlpha(orderAlpha);
        btnPreOrder.setEnabled(preOder);
        btnPreOrder.setAlpha(preOrderlpha);
        txtTime.setText(timingText);
        txtRestStatus.setText(restStatus);
    }

    /**
     * Shared renderer for every setSwitchToggle branch. It sets the switch, the stored delivery
     * type, the address text, the visibility of the two address layouts, the three info labels and
     * the delivery warning, and it stores the minimum amount for later screens.
     */
    private void setData(boolean setToggleStatus, String setDelType, String addressTxt,
                         boolean layoutShowAdd, boolean layoutDontShowAdd,
                         String delTime ,String minOrder, String minDist, boolean canBeDelToAdd) {

        switchToggle.setChecked(setToggleStatus);
        // Saved after setChecked. If setChecked fires the switch listener, that listener writes
        // its own delivery type, and this write then replaces it with the branch's value.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, setDelType);

        // An empty address is shown as Constants.gpsErrorMsg instead of a blank field.
        if (addressTxt.equals("")){
            addressTxt = Constants.gpsErrorMsg;
        }
        txtShowAddress_.setText(addressTxt);

        if (layoutShowAdd){
            layoutShowAddress.setVisibility(View.VISIBLE);
        }else {
            layoutShowAddress.setVisibility(View.GONE);
        }

        if (layoutDontShowAdd){
            layoutDontShowAddress.setVisibility(View.VISIBLE);
        }else {
            layoutDontShowAddress.setVisibility(View.GONE);
        }


        txtDelTime.setText("Delivery Time \n " + delTime);
        txtMinAmount.setText("Minimum Amount  \n " + minOrder);

        // "--" marks pickup, which has no distance. Example: "--" shows "Distance \n --", while
        // "3.2" shows "Distance \n 3.2 KM".
        if (minDist.contains("--")){
            txtDist.setText("Distance \n " + minDist);
        } else {
            txtDist.setText("Distance \n " + minDist + " KM");
        }
        // The label above already used the raw text. Only the stored value is cleared, so "--" or
        // "" is saved as an empty minimum amount.
        if (minOrder.equals("") || minOrder.equals("--")){
            minOrder = "";
        }
        if (canBeDelToAdd){
            // INVISIBLE rather than GONE keeps the warning's space in the layout, so the screen
            // does not shift when the warning is shown.
            txtIsOrderDeliverdToAddress.setVisibility(View.INVISIBLE);
            txtIsOrderDeliverdToAddress.setText("");
        }else {
            txtIsOrderDeliverdToAddress.setVisibility(View.VISIBLE);
            txtIsOrderDeliverdToAddress.setText("Sorry, we do not deliver here");
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT, minOrder);
        Log.i("setData", "setToggleStatus = "+setToggleStatus+" \n setDelType = "+setDelType+
                " \n addressTxt = "+addressTxt+" \n layoutShowAdd = "+layoutShowAdd+
                " \n layoutDontShowAdd = "+layoutDontShowAdd+" \n delTime = "+delTime+
                " \n minOrder = "+minOrder+" \n minDist = "+minDist+" \n canBeDelToAdd = "+ canBeDelToAdd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Matches on resultCode, not requestCode. Any child screen that finishes with
        // Constants.locationReqCode must put a LocationModel under "location". Its parts are
        // joined as through-fare, street, newline, city, state, country, stored as the map
        // address, and redrawn.
        if (resultCode == Constants.locationReqCode) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            String temp = locationModel.getThrough_fair()+","+
                    locationModel.getStreet()+"," +'\n'+
                    locationModel.getCity()+","+
                    locationModel.getState()+","+
                    locationModel.getCountry();

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, temp );
            setSwitchToggle();
            Log.i("setSwitchToggle","onActivityResult");
        }

        // Request code 1 is the one goToMapForLocationPickup uses. With RESULT_OK, the result is
        // read as a Place, and its address is only logged.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK) {

                Place place = PlacePicker.getPlace(data, this);
                String address = String.format("Place : %s", place.getAddress());
                Log.i("address",address);
            }
        }
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The results of MY_PERMISSION_REQUEST_CODE decide whether the settings dialog is needed.
        // After the loop, a GPS-originated request continues into checkGpsAddress.
        switch (requestCode) {

            case 123:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {

                }

                break;
            case MY_PERMISSION_REQUEST_CODE: {
                // Starts as true. On API 23 and above, each denied permission overwrites it, so
                // the last denied permission decides. A false value means the system will no
                // longer show its own prompt, so the settings dialog is offered instead.
                boolean showRationale = true;
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);

                            if (!showRationale || !Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                            }
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                if (!showRationale) {
                    dialogForLocationPermission();
                }

                // Only the "gps" origin is resumed here. A "map" origin needs another tap, which
                // goes through checkPermissions again.
                if (gpsOrMap.equals("gps")) {
                    checkGpsAddress();

                }
                break;
            }
        }
    }

    /**
     * Offers to open this app's system settings page so the user can grant location by hand. It is
     * started for a result with Constants.REQUEST_PERMISSION_SETTING.
     */
    private void dialogForLocationPermission() {
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(this);
        aBuilder.setMessage("App requires location permission for map").setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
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
     * Returns true only when Play Services report SUCCESS. A user-recoverable error shows the Play
     * Services resolution dialog; any other error shows a toast and finishes the activity. Both
     * error cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Runs on every resume. It shows the multiple-templates button only when
     * KEY_IS_MULTIPLE_TEMPLATE is set, and it applies the same four order-flag combinations as
     * isRestOpen but touches only button state, with 0.4 as the disabled alpha.
     */
    private void checkButtonsAsperAvailability() {
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)){
            btnShowMultipleTemplates.setVisibility(View.VISIBLE);
        }else {
            btnShowMultipleTemplates.setVisibility(View.GONE);
        }

        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            /* Both Order now and pre order available*/
            setUpButtonStatus(true, 1f, true, 1f);
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){

            /* Both Order now and pre order Not available*/
            setUpButtonStatus(false, 0.4f, false, 0.4f);
        }else if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&
                !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            /* Only Order now available*/
            setUpButtonStatus(true, 1f, false, 0.4f);
        }else if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)&&
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
            /* Only Order for Later available*/
            setUpButtonStatus(false, 0.4f, true, 1f);
        }
    }

    /**
     * Button state only. Unlike setButtonStatusForOrder, txtTime and the status text are left
     * unchanged.
     */
    private void setUpButtonStatus(boolean isOrederNow, float value1, boolean isOrderForLater, float value2) {
        btnNow.setEnabled(isOrederNow);
        btnNow.setAlpha(value1);
        btnPreOrder.setEnabled(isOrderForLater);
        btnPreOrder.setAlpha(value2);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The first back press closes an open drawer. Otherwise the delivery choice and the map
        // flag are cleared before leaving, so the next onCreate or redraw starts from an empty
        // choice.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, "");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
            ShouldAppExit();
        }
    }

    /**
     * Chooses where back or the templates button leads. Merchant "547" opens BrandSelection
     * whatever the template flag is. Other merchants with multiple templates open FindRestaurant
     * with an empty "image_click" extra; the rest close every task activity, go to the home screen
     * and end the process with System.exit(0).
     */
    private void ShouldAppExit() {
        if (Constants.MERCHANT_ID_Major.equals("547")){
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            }else {
                startActivity(new Intent(MainActivity.this, BrandSelection.class));
            }
        }else {
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE)) {
                startActivity(new Intent(MainActivity.this, FindRestaurant.class).putExtra("image_click", ""));
            }else {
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

        // Shows exactly one of Log In and Log Out, depending on the stored login state.
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            menu.findItem(R.id.actionLogOut).setVisible(true);
            menu.findItem(R.id.actionLogIn).setVisible(false);
        } else {
            menu.findItem(R.id.actionLogOut).setVisible(false);
            menu.findItem(R.id.actionLogIn).setVisible(true);
        }

        // The offers item is hidden under the same empty-array test that onCreate uses.
        if(Constants.SHOW_OFFERS.length == 0){
            menu.findItem(R.id.actionOffer).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.actionLogIn) {
            startActivity(new Intent(MainActivity.this, LoginRegister.class));

            return true;
        } else if (id == R.id.actionLogOut) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("Do yo want to log out?").setCancelable(true)
                    .setNegativeButton("Keep me Log in", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please wait..");

                    // Logout clears the stored session, resets Constants.MERCHANT_ID to the major
                    // merchant id, deletes the local tables and restarts from Splash.
                    preferenceStorage.logOut();
                    Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
                    ConstantMethods.DeleteDataFromTables(MainActivity.this);

                    startActivity(new Intent(MainActivity.this, Splash.class));
                }
            });
            aBuilder.show();
            return true;

        }else if (id == R.id.actionOffer) {
            // Shows a toast when there are no offers, and the offers dialog otherwise; the item
            // counts as handled in both cases.
            if (Constants.SHOW_OFFERS.length == 0 || Constants.SHOW_OFFERS == null) {
                ConstantMethods.ShowToastMsg(this, "Currently No offers available");
            }else
            Dialogs.ShowOffersDialog(this, Constants.SHOW_OFFERS);
                return true;

            } else return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Order history needs only the login flag. The address book also needs a non-empty client
        // token, the same gate used by the address-book icon in onClick. Either way the drawer
        // closes and the item counts as handled.
        if (id == R.id.nav_orderHistory) {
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

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stores the current time as the delivery time, shows it in txtTime and copies it into
     * Constants.hhMM. Because the text no longer contains "Select", the menu flows will proceed.
     */
    public void btnNowSetCurrentTime(View view) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME,
                ConstantMethods.getCurrentTime());

        txtTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        Constants.hhMM = ConstantMethods.getCurrentTime();
    }

    public void BtnSelectPreOrder(View view) {
        Log.i("listRestTimings", String.valueOf(Constants.listRestTimings.size()));
        // An empty slot list disables Pre-Order and writes KEY_ORDER_FOR_LATER false, so the next
        // checkButtonsAsperAvailability on resume keeps the button disabled.
        if (Constants.listRestTimings.size() == 0){
            btnPreOrder.setEnabled(false);
            btnPreOrder.setAlpha(0.4f);
            txtTime.setText("No pre-order time available now");
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, false);
            ConstantMethods.ShowToastMsg(this, "No pre-order time available now");
        }else {

        final Dialog dialogSelectPreOrderTime = new Dialog(this);
        dialogSelectPreOrderTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPreOrderTime.setContentView(R.layout.layout_dialog_show_preorder_timings);

        // The dialog window is made full width, as tall as its content, pinned to the bottom and
        // animated with DialogAnimation. ColorDrawable(0) is fully transparent, so only the
        // layout's own background shows.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPreOrderTime.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;

        lp.gravity = Gravity.BOTTOM;
        dialogSelectPreOrderTime.getWindow().setAttributes(lp);
        dialogSelectPreOrderTime.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));


        RecyclerView recyclerView = (RecyclerView) dialogSelectPreOrderTime.findViewById(R.id.recyclerViewShowOption);
        // setHasFixedSize is allowed because the list's size does not change the RecyclerView's
        // own size inside this dialog.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        showPreOrderTimeAdapter = new ShowPreOrderTimeAdapter(this, Constants.listRestTimings,
                new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
            @Override
            public void clickonItem(int position, String name) {
                // The label always uses today's date plus the tapped slot. Example: a tap on "7:30
                // PM" on the 5th of March gives "5 Mar | 7:30 PM".
                calendar = Calendar.getInstance();
                selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH)+" "+
                        new SimpleDateFormat("MMM").format(calendar.getTime())+" "+
                        "| " +name;

                // Marks only the tapped row as checked and clears the rest, so at most one slot in
                // Constants.listRestTimings is checked at a time.
                for(int i = 0; i<Constants.listRestTimings.size(); i++){
                    if (position == i){
                        Constants.listRestTimings.get(i).setChecked(true);
                        isPreOrderChecked = true;
                    }else{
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
                // Needs a label from some earlier tap, which can come from a previous opening of
                // the dialog. It then rebuilds the label from the checked row's getTime, stores it
                // as the delivery time and in Constants.hhMM, and shows it in txtTime.
                if (!selectedPreOrderTime.equals(null) && !selectedPreOrderTime.equals("")) {
                    for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                        if (Constants.listRestTimings.get(i).isChecked()) {
                            calendar = Calendar.getInstance();
                            selectedPreOrderTime = calendar.get(Calendar.DAY_OF_MONTH) + " " +
                                    new SimpleDateFormat("MMM").format(calendar.getTime()) + " " +
                                    "| " + Constants.listRestTimings.get(i).getTime();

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
                // Cancel only closes the dialog; row check marks and selectedPreOrderTime keep
                // their values.
                dialogSelectPreOrderTime.dismiss();
            }
        });


        recyclerView.setAdapter(showPreOrderTimeAdapter);

        dialogSelectPreOrderTime.show();}
    }

    /**
     * Returns true only when the device is online and the GPS provider is enabled. Offline shows a
     * toast. GPS off shows a dialog that can open location settings, and the method still returns
     * false, so the user has to tap the icon again afterwards.
     */
    private boolean checkGpsSettings() {
        boolean isEnabled = false;
        if (ConstantMethods.isInternetAvailable(this)) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isEnabled = true;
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
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
                aBuilder.show();

            }
        } else {
            Toast.makeText(this, "No internet available...Unable to get your location",
                    Toast.LENGTH_SHORT).show();
        }
        return isEnabled;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoForMenu:
            // Both branches copy the stored map address into Constants.mapAddress before the
            // checks; they differ only in which validation flow runs.
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                Constants.mapAddress =preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                checkAndGoNewLoginFlow();
            }else{
                Constants.mapAddress =preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
                checkAndGoOldLoginFlow();
            }
                break;

            case R.id.btnShowMultipleTemplates:
                // The templates button leaves this screen the same way the back button does.
                ShouldAppExit();
                break;

            case R.id.imgIcon:
                // The GPS icon checks network and GPS first. Only then does it record the "gps"
                // origin and move on to permissions.
                if (checkGpsSettings()) {
                    gpsOrMap = "gps";
                    checkPermissions();
                }
                break;

            case R.id.imgIcon_2:
            case R.id.layoutPickupLocation:
                gpsOrMap = "map";
                // When ConstantMethods.checkSDKVersion is true, location permission must be held
                // before the map opens. Otherwise the map opens directly.
                if (ConstantMethods.checkSDKVersion(this)){
                    if (ConstantMethods.checkLocationPermission(MainActivity.this)) {
                        goToMapForLocationPickup();
                    }else {
                        checkPermissions();
                    }
                }else {
                    goToMapForLocationPickup();
                }
                break;

            case R.id.imgIcon_3:
            case R.id.layoutGotoAddressbook:
                // The address book needs both the login flag and a non-empty client token;
                // otherwise the login screen opens.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) &&
                        !preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(MainActivity.this, AddressBook.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegister.class));
                }
                break;
            default:
                break;
        }
    }

    private void checkPermissions() {
        // The request is made only when neither fine nor coarse location is granted. Holding
        // either one goes straight on to the step that gpsOrMap names. Answers to the request
        // arrive in onRequestPermissionsResult under MY_PERMISSION_REQUEST_CODE.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);

        }else  if (gpsOrMap.equals("gps")) {
            checkGpsAddress();

        } else if (gpsOrMap.equals("map")) {
            goToMapForLocationPickup();
        }
    }

    /**
     * The new GetGPSAddress instance is not kept. After 1500 ms checkLatLong looks at
     * Constants.lat and Constants.lng and calls this method again while either is null, so the
     * check repeats every 1.5 s until both are set or the activity is destroyed.
     */
    private void checkGpsAddress() {
        // Another instance is constructed on every poll, so a long wait for coordinates creates
        // one per 1.5 s.
        new GetGPSAddress(this);
        gpsCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                checkLatLong();
                Log.i("setSwitchToggle","checkGpsAddress");
            }
        }, 1500);
    }

    /**
     * Once both coordinates exist, two independent requests start: server validation and the
     * geocoding service. Each later ends in setSwitchToggle, and the two can finish in either
     * order.
     */
    private void checkLatLong() {
        Log.i("Constantslat ", Constants.lat+" = "+Constants.lng);
        if (Constants.lat == null || Constants.lng == null) {
            checkGpsAddress();

        } else {

            validateNewLoginAddress(Constants.lat, Constants.lng);

            // A ResultReceiver built with a null handler runs onReceiveResult on whatever thread
            // sends the result, which is why the receiver switches to the UI thread.
            AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

            // Start the service
            Intent intent = new Intent(this, GeocodeAddressIntentService.class);
            // These extra keys must match the names GeocodeAddressIntentService reads. Fetch type
            // 2 goes with the latitude and longitude extras.
            intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
            intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
            intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
            intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
            Log.e("StartingService", "Starting Service");
            startService(intent);
        }
    }

    /**
     * Receives the geocoding service's answer. As an inner class it keeps a reference to this
     * activity and writes to its preferences and views.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);

        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 is success. The address text is built from the "location"
            // LocationModel as comma-joined parts, with no newline, unlike the map picker result.
            if (resultCode == 0) {

                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    public void run() {

                        String locationText = locationModel.getThrough_fair() + "," +
                                locationModel.getStreet() + "," + locationModel.getCity() +
                                "," + locationModel.getState() + "," + locationModel.getCountry();

                        Log.i("getStreet", locationText);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, locationText);
                        Log.i("setSwitchToggle","AddressResultReceiver");
                        setSwitchToggle();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On failure, the service's message is only logged. The stored address
                        // becomes a fixed message, and the map flag is still set, so
                        // setSwitchToggle shows that message.
                        String locationText = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", locationText);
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

    /**
     * New-login route to RestaurentCategoryMenu, which needs internet. Pickup needs a chosen time
     * unless the merchant is "547". Delivery also needs a usable address and the deliverable flag.
     * When the delivery type is neither pickup nor delivery, for example empty, nothing happens.
     */
    private void checkAndGoNewLoginFlow() {
        if (ConstantMethods.isInternetAvailable(this)) {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                if(Constants.MERCHANT_ID_Major.equals("547")){
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                }else {
                // The time counts as chosen only when txtTime does not contain "Select". Example:
                // "Select Pre-order time" shows the toast, while "5 Mar | 7:30 PM" proceeds.
                if (!txtTime.getText().toString().contains("Select")&&
                        !txtTime.getText().toString().trim().equals("Select Pre-order time")){
                    startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                }else {
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                }}

            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                // The address text counts as usable only when it is non-empty and contains neither
                // Constants.strCouldnotConnect nor the word "null".
                if (!txtShowAddress_.getText().toString().equals("") &&
                        !txtShowAddress_.getText().toString().contains(Constants.strCouldnotConnect) &&
                        !txtShowAddress_.getText().toString().contains("null")) {

                    if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)){
                        Toast.makeText(this, "We do not deliver here. Please change the address.",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        if(Constants.MERCHANT_ID_Major.equals("547")){
                            startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                        }else {
                            if (!txtTime.getText().toString().contains("Select")&&
                                    !txtTime.getText().toString().trim().equals("Select Pre-order time")){
                                startActivity(new Intent(MainActivity.this, RestaurentCategoryMenu.class));
                            }else {
                                ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                            }}
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Please correct the address first", Toast.LENGTH_SHORT).show();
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
     * Old-login route. It needs a non-empty delivery type, then a chosen time, and checks for
     * internet last, the reverse of the order in checkAndGoNewLoginFlow. The address text is not
     * checked here.
     */
    private void checkAndGoOldLoginFlow() {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals("")) {
                Toast.makeText(this, "Please select address first", Toast.LENGTH_SHORT).show();
            }else {
                if (!txtTime.getText().toString().contains("Select")&&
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
                }else {
                    ConstantMethods.ShowToastMsg(MainActivity.this, "Please select Pre Order time");
                }
            }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library can apply its configured fonts to
        // the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
