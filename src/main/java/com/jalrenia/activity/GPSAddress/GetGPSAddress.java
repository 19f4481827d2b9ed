/*
 * Gets one device location fix from the Google Play services fused location client, stores it in
 * Constants.lat and Constants.lng, and records address and delivery state in PreferenceStorage.
 * The constructor checks Play services, then builds and connects the client. onConnected reads the
 * last known location; if there is none, it requests periodic updates, and each update in
 * onLocationChanged goes through displayLocation again until a fix lets stopLocationUpdates
 * disconnect. Coordinates can be turned into an address string in two ways: the synchronous
 * Geocoder path (getGPSLocation, then validateNewLoginAddress), or GeocodeAddressIntentService
 * with its reply delivered to AddressResultReceiver. mLastLocation and mLocationRequest are
 * static, so every instance shares them.
 */
package com.jalrenia.activity.GPSAddress;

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
import com.jalrenia.activity.getlocation.GeocodeAddressIntentService;
import com.jalrenia.activity.getlocation.LocationModel;
import com.jalrenia.pojo.Map.ValidateAddress;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends Activity but is created through a constructor that takes a context, which must itself be
 * an Activity. It receives the client's connection callbacks and its location updates.
 */
public class GetGPSAddress extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Request code passed to the Play services error dialog that CheckGooglePlayServiceAvailable
     * shows for recoverable errors.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private final static int MY_PERMISSION_REQUEST_CODE = 7171;
    Context mCtx;
    Activity activity;
    PreferenceStorage preferenceStorage;
    LocationModel locationModel;
    private String strCouldnotConnect = "Couldn't get the location";
    private boolean mRequestingLocationUpdates = false;
    //Declare Variable
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so every instance shares the latest fix. onConnected requests updates when this is
     * null after displayLocation has run.
     */
    private static Location mLastLocation;

    //Location Request
    private static LocationRequest mLocationRequest;
    /**
     * Milliseconds between requested updates. FATEST_INTERVAL is the shortest gap at which updates
     * may arrive, and DISPLACEMENT is the minimum movement in meters before an update is
     * delivered.
     */
    private static int UPDATE_INTERVAL = 5000; // 5 SECONDS
    private static int FATEST_INTERVAL = 3000; // 3 SECONDS
    private static int DISPLACEMENT = 10;   // 10 METERS

    /**
     * The context is cast to Activity, so any other context throws ClassCastException here.
     * Construction starts connecting right away when Play services are available.
     */
    public GetGPSAddress(Context mCtx) {
        this.mCtx = mCtx;
        activity = (Activity) mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }

    /**
     * connect only starts an asynchronous connection, so the request built next exists before
     * startLocationUpdates can use it from onConnected.
     */
    public void checkGps() {
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For any other status it returns false after
     * showing either the Play services resolution dialog (user-recoverable codes) or a toast, and
     * checkGps then builds no client.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        boolean result = true;
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            result = false;
        }
        return result;
    }

    /**
     * Each instance builds and connects its own client, so the updates it requests when no fix is
     * known end with its own disconnect.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }

    /**
     * Static, so each call replaces the single mLocationRequest that startLocationUpdates uses for
     * every instance. It asks for high accuracy with a 5 s interval, a 3 s fastest interval and a
     * 10 m smallest displacement.
     */
    private static void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Log.i("buildGoogleApiClient", "Creating Location Request");
    }

    /**
     * Runs once the connection succeeds. It tries the cached last location first and subscribes to
     * updates only when that gives no fix; those updates arrive in onLocationChanged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        displayLocation();
        if (mRequestingLocationUpdates || mLastLocation == null)
            startLocationUpdates();
    }

    /**
     * Reconnecting leads back to onConnected and a new location attempt.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The location stored here is then replaced, because displayLocation reassigns mLastLocation
     * from getLastLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        displayLocation();
    }

    /**
     * Does nothing unless fine or coarse location permission is already granted; no permission is
     * requested here. With a fix it publishes the coordinates; without one it records the failure
     * in preferences.
     */
    private void displayLocation() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();

                // When no fix is found these keep whatever values they held before.
                Constants.lat = latitude;
                Constants.lng = longitude;

                // A single fix is enough: this disconnects its client, so no further
                // updates arrive and Constants.lat and Constants.lng keep this fix until the
                // client is connected again.
                stopLocationUpdates();

                Log.i("buildGoogleApiClient", "Received LatLong");

            } else {
                // With no fix, the error message is stored as the full address and the selected
                // flag is set to false.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        Constants.gpsErrorMsg);
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }

        }
    }

    /**
     * Permission is checked again because the call can come from onConnected. If the client is not
     * connected, it shows a toast and reconnects, and onConnected calls back here if there is
     * still no fix.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Safe to call with a null client. It also disconnects a client that is still connecting, and
     * a later connect restarts the cycle through onConnected.
     */
    private void stopLocationUpdates() {
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Passes the coordinates to GeocodeAddressIntentService and returns at once; the result
     * arrives later through AddressResultReceiver.
     */
    private void startAddressLookup(double latitude, double longitude) {
        Log.i("latitude", latitude + " = " + longitude);

        // With a null handler, ResultReceiver runs onReceiveResult on the thread that sends the
        // result, which is why the receiver moves its preference writes onto the UI thread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);

        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", latitude);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", longitude);

        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * Synchronous reverse geocoding with the platform Geocoder, which blocks the calling thread
     * while it looks up the address. It asks for at most one match and returns it, or null when
     * nothing matches or an IOException occurs.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mCtx, Locale.getDefault());

        Address obj = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            // The geocoder may find no address for the position
            if (addresses != null && !addresses.isEmpty()) {
                obj = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Acts only when ConstantMethods.isInternetAvailable reports a connection; otherwise nothing
     * is stored. The parameters are geocoded, while the log prints Constants.lat and
     * Constants.lng.
     */
    private void getGPSLocation(double latitude, double longitude) {
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address locationAddress = getAddress(latitude, longitude);
            String buildAddress = null;
            if (locationAddress != null) {
                String address = locationAddress.getAddressLine(0);
                String area = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();

                // Parts are appended as area, city, postal code, state, country. For area "Main
                // Rd", city "Springfield", postal code "12345", state "IL" and country "USA" the
                // result is "Main Rd, Springfield - 12345, IL, USA". Without a city, the postal
                // code is joined as ", 12345".
                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(area)) {
                        buildAddress = area;
                    }
                    if (!TextUtils.isEmpty(city)) {
                        buildAddress = buildAddress + ", " + city;
                        if (!TextUtils.isEmpty(postalCode)) {
                            buildAddress = buildAddress + " - " + postalCode;
                        }
                    } else if (!TextUtils.isEmpty(postalCode)) {
                        buildAddress = buildAddress + ", " + postalCode;
                    }
                    if (!TextUtils.isEmpty(state)) {
                        buildAddress = buildAddress + ", " + state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        buildAddress = buildAddress + ", " + country;
                    }
                }
                Log.i("buildGoogleApiClient_c", buildAddress);
                // buildAddress starts as null, so an empty area makes the first concatenation
                // begin with "null, ". Every "null" substring is removed here, leaving, for
                // example, ", Springfield - 12345, IL, USA".
                if (buildAddress.contains("null")) {
                    Log.i("currentLocation", buildAddress);
                    buildAddress = buildAddress.replace("null", "");
                }
                // On success the selected flag is set to true, the built text is stored as the
                // full address, and the delivery check runs for the same coordinates.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, buildAddress);
                validateNewLoginAddress(latitude, longitude);

            } else {
                // No geocoder match, so the flag is set to false and a fixed message replaces any
                // earlier full address.
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }

    }

    /**
     * Sends the coordinates as one "lat,lng" string, together with the stored client token and
     * selected merchant ID, through Retrofit's asynchronous enqueue. The method returns at once
     * and the callback writes preferences later.
     */
    private void validateNewLoginAddress(double latitude, double longitude) {
        Call<ValidateAddress> call = RestClient.getApiClient(
                Constants.baseUrl).validateAddress(
                Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude + "," + longitude);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // For an HTTP success, both branches store the minimum order amount and the
                // distance from details. Only code "1" marks the address deliverable; any other
                // code marks it not deliverable.
                if (response.isSuccessful()) {

                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);

                    }
                    Log.i("KEY_MAP_ADD_KM", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));

                } else {
                    // For an HTTP error status, deliverability becomes false while the minimum
                    // order and distance keep their earlier values.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            // A network or conversion failure is only logged, so every preference from an earlier
            // check stays as it was.
            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * An inner class, so its callbacks write through the outer instance's preferenceStorage and
     * locationModel.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 takes the branch that reads a LocationModel from the "location" extra;
            // any other code is treated as a failure.
            if (resultCode == 0) {
                Address receivedAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // Stored in the outer field before the Runnable reads it on the UI thread.
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The five parts are joined with ", " in a fixed order and none is
                        // skipped. A missing part appears as the text "null", because Java string
                        // concatenation writes null that way.
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " +
                                locationModel.getCity() + ", " + locationModel.getState() + ", " +
                                locationModel.getCountry();
                        Log.i("getStreet_@", getStreet);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                                String.valueOf(getStreet));
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the stored full address becomes
                        // the fixed location-disabled text instead.
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                                String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }


    }

}
