/*
 * Finds the device's current position through Google Play services' fused location client and
 * turns it into stored address and delivery data. The constructor checks Play services, then
 * builds and connects a GoogleApiClient. When it connects, the last known fix is copied into
 * Constants.lat and Constants.lng and the client disconnects; if there is no fix, an error message
 * is written to PreferenceStorage instead. Address text comes either from a Geocoder lookup or
 * from GeocodeAddressIntentService through AddressResultReceiver, and both paths write the same
 * two preference keys. After a Geocoder address is stored, a Retrofit call asks the server whether
 * that point is deliverable.
 */
package com.sydator.activity.GPSAddress;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sydator.activity.getlocation.GeocodeAddressIntentService;
import com.sydator.activity.getlocation.LocationModel;
import com.sydator.pojo.Map.ValidateAddress;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own connection and location listener, so every callback from the client built here
 * lands on this instance.
 */
public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    Context mCtx;
    Activity activity;
    LocationModel locationModel;
    PreferenceStorage preferenceStorage;
    private String strCouldnotConnect = "Couldn't get the location";
    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * The client, request and last location are static, so they are shared by every instance;
     * building a new instance replaces the client that earlier instances connected.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static LocationRequest mLocationRequest;
    private static Location mLastLocation;
    /**
     * Update timing in milliseconds (5000 and 3000) and minimum movement in meters (10), applied
     * once in createLocationRequest.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    /**
     * Starts false, so onConnected only reads the last known location unless this flag is set
     * before the client connects.
     */
    private boolean mRequestingLocationUpdates = false;

    /**
     * The context must be an Activity, because it is cast for the error dialog; any other Context
     * throws ClassCastException here. Work starts immediately, since checkGps runs inside the
     * constructor.
     */
    public GetGPSAddress(Context mCtx) {
        this.mCtx = mCtx;
        activity = ((Activity) mCtx);
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }

    /**
     * Builds and connects the client only when Play services report success, so on a device
     * without them no location is ever read.
     */
    public void checkGps() {
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-recoverable error shows Google's
     * dialog tied to request code 7172, and any other error shows a toast; both return false.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        boolean CheckPlayService = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil
                    .isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Toast.makeText(mCtx,
                        "This device is not supported", Toast.LENGTH_LONG)
                        .show();
                CheckPlayService = false;
            }
            return false;
        } else {
            CheckPlayService = true;
        }
        return CheckPlayService;
    }

    /**
     * Disconnects any client already held in the static field before replacing it, so the old one
     * does not stay connected. connect() is asynchronous: the result arrives later through
     * onConnected or onConnectionFailed.
     */
    private synchronized void buildGoogleApiClient() {
        stopLocationUpdates();
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }

    /**
     * High-accuracy request for updates every 5 s, no faster than every 3 s, and only after at
     * least 10 m of movement.
     */
    private static void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Log.i("buildGoogleApiClient", "Creating Location Request");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs each time the client connects, including reconnects after a suspension.
        displayLocation();
        if (mRequestingLocationUpdates)
            startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away, which leads back to onConnected and a fresh location read.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Kept only briefly: displayLocation overwrites it with the fused provider's last known
        // location.
        mLastLocation = location;
        displayLocation();
    }

    private void displayLocation() {
        // Either fine or coarse permission is enough. With neither, the method does nothing and
        // leaves the preferences unchanged.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks the fused provider for its cached fix, which can be null right after boot or
            // when location is off.
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                Constants.lat = latitude;
                Constants.lng = longitude;
                // One fix is enough here, so the client is disconnected as soon as coordinates are
                // stored.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // Marks that no map address is selected and stores Constants.gpsErrorMsg as the
                // address text, so readers of these keys see the failure.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }
    }

    private void startLocationUpdates() {
        // The fine-location check uses mCtx, but the coarse check uses this Activity instance.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates can only be requested on a connected client; otherwise it reconnects, and
            // onConnected starts the updates if mRequestingLocationUpdates is set.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }

    private void stopLocationUpdates() {
        // Checks for null so that it can run before the first client is built, as
        // buildGoogleApiClient does.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())
                mGoogleApiClient.disconnect();
        }
    }

    private void startAddressLookup(double latitude, double longitude) {
        Log.i("latitude", latitude + " = " + longitude);
        // With a null Handler, onReceiveResult runs on whichever thread the service sends from, so
        // the receiver posts its work to the UI thread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        // Fetch type 2 and the extra keys must match what GeocodeAddressIntentService reads.
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA",
                2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA",
                latitude);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA",
                longitude);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 is treated as success and carries a serialized LocationModel under
            // "location"; any other code carries a message string.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");


                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five LocationModel fields with ", ", for example "Thoroughfare,
                        // Street, City, State, Country".
                        String addressString = locationModel.getThrough_fair() + ", "
                                + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet_@", addressString);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, addressString);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the stored address text is always
                        // the fixed message below.
                        String addressString = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", addressString);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }
    }

    /**
     * Asks the platform Geocoder for at most one match. It returns null when the lookup throws
     * IOException or finds nothing, so callers must check for null.
     */
    public Address getAddress(double latitude, double longitude) {
        Address returnedAddress = null;
        Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses != null && !addresses.isEmpty())
                returnedAddress = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return returnedAddress;
    }

    private void getGPSLocation(double latitude2, double longitude2) {

        Log.i("latitude", "" + (Constants.lat + ", " + Constants.lng));
        // Without a network connection nothing is looked up or stored.
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address getAddress = getAddress(latitude2, longitude2);
            if (getAddress != null) {
                String streetNo = getAddress.getAddressLine(0);
                String areaName = getAddress.getAddressLine(1);
                String cityName = getAddress.getLocality();
                String stateName = getAddress.getAdminArea();
                String countryName = getAddress.getCountryName();
                String postalCode = getAddress.getPostalCode();
                String getAddressLine = null;
                // Only a non-empty first address line lets the text be built, yet that line itself
                // is never added; the text starts from the second line.
                if (!TextUtils.isEmpty(streetNo)) {
                    if (!TextUtils.isEmpty(areaName)) {
                        getAddressLine = areaName;
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        // Concatenating onto a null start gives the text "null". For example, with
                        // no area name, the city "City" and the postal code "1000", this yields
                        // "null, City - 1000".
                        getAddressLine = getAddressLine + ", " + cityName;
                        if (!TextUtils.isEmpty(postalCode)) {
                            getAddressLine = getAddressLine + " - " + postalCode;
                        }
                    } else if (!TextUtils.isEmpty(postalCode)) {
                        getAddressLine = getAddressLine + ", " + postalCode;
                    }
                    if (!TextUtils.isEmpty(stateName)) {
                        getAddressLine = getAddressLine + ", " + stateName;
                    }
                    if (!TextUtils.isEmpty(countryName)) {
                        getAddressLine = getAddressLine + ", " + countryName;
                    }
                }
                Log.i("buildGoogleApiClient_c", getAddressLine);
                if (getAddressLine.contains("null")) {
                    Log.i("currentLocation", getAddressLine);
                    // Strips that literal "null", so the example above becomes ", City - 1000".
                    getAddressLine = getAddressLine.replace("null", "");
                }
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getAddressLine);
                // The server check runs only after an address is stored, and it uses the same
                // coordinates.
                validateNewLoginAddress(latitude2, longitude2);
            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }
    }

    private void validateNewLoginAddress(double latitude2, double longitude2) {
        // Sends both API keys, the stored client token and the selected merchant ID, with the
        // position as "lat,lng", for example "12.5,77.25".
        Call<ValidateAddress> category_details_callback = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude2 + "," + longitude2);
        // enqueue is asynchronous, so the delivery keys are updated some time after getGPSLocation
        // returns.
        category_details_callback.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" means the address is deliverable. Both branches store the minimum
                    // order and the distance from the details; only the delivery flag differs.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }
                    Log.i("KEY_MAP_ADD_KM", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                } else {
                    // An HTTP error status clears the delivery flag but leaves the stored minimum
                    // order and distance as they were.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only logs; the delivery flag and the other stored values keep
                // their previous contents.
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }
}
