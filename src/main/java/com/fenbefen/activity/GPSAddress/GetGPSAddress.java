/*
 * Gets the device's position through the Google Play services fused location provider, stores it
 * in Constants.lat and Constants.lng, and saves address and delivery results in PreferenceStorage.
 * Constructing an instance with an Activity context checks Play services, then builds and connects
 * the shared client and builds the request. onConnected reads the last known fix; if there is
 * none, it subscribes to updates until a usable fix arrives, and the client is then disconnected.
 * Coordinates become a readable address either directly through Geocoder in getGPSLocation or
 * through GeocodeAddressIntentService and AddressResultReceiver, and after a Geocoder address
 * validateNewLoginAddress stores the server's delivery verdict. The client, request and last
 * location are static, so every instance shares and replaces them.
 */
package com.fenbefen.activity.GPSAddress;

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

import com.fenbefen.activity.getlocation.GeocodeAddressIntentService;
import com.fenbefen.activity.getlocation.LocationModel;
import com.fenbefen.pojo.Map.ValidateAddress;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own connection, failure and location listener, so the client built in
 * buildGoogleApiClient reports back to the callbacks in this class.
 */
public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Static, so building a client in a second instance replaces the one that the callbacks and
     * stopLocationUpdates of an earlier instance work with.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;

    // Location Request class is a config file for all settings related to
    // FusedLocationProviderApi
    private static LocationRequest mLocationRequest;

    // Location updates intervals in milliseconds
    private static int UPDATE_INTERVAL = 5000; // 5 SEC
    private static int FATEST_INTERVAL = 3000; // 3 SEC
    private static int DISPLACEMENT = 10; // 10 METERS
    Context mCtx;
    PreferenceStorage preferenceStorage;
    Activity activity;
    LocationModel locationModel;
    private String strCouldnotConnect = "Couldn't get the location";
    // boolean flag to toggle periodic location updates
    private boolean mRequestingLocationUpdates = false;

    public GetGPSAddress(Context mCtx) {
        this.mCtx = mCtx;
        // The context must be an Activity, since any other Context makes this cast throw
        // ClassCastException; the Activity is needed as the owner of the Play services error
        // dialog.
        activity = (Activity) mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        // Work starts at once: the connection begins inside the constructor, so callbacks can
        // arrive at any time after construction.
        checkGps();
    }

    public void checkGps() {
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Returns true only for SUCCESS. A problem the user can fix shows the Play services dialog
     * with request code 7172 and still returns false, so no client is built on this call; a
     * problem that can't be fixed shows a toast.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        int resultcode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultcode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultcode)) {
                GooglePlayServicesUtil.getErrorDialog(resultcode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Creating google api client object
     */
    private synchronized void buildGoogleApiClient() {
        // connect() returns before the connection is made; the flow continues in onConnected or
        // onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }

    /**
     * Creating location request object
     */
    private static void createLocationRequest() {
        // With these values the provider aims for a fix every 5 s, delivers none faster than every
        // 3 s, and sends no update until the device has moved at least 10 m.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT); // 10 meters
        Log.i("buildGoogleApiClient", "Creating Location Request");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        displayLocation();

        // mLastLocation is still null here when displayLocation found no cached fix, or when
        // neither location permission is granted and no fix was ever stored, so updates are
        // requested to wait for a fresh one.
        if (mRequestingLocationUpdates || mLastLocation == null) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting makes onConnected run again, which repeats the read of the last known
        // location.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The delivered fix is stored, but displayLocation then overwrites it with
        // getLastLocation's result; a non-null result disconnects the client, so updates stop
        // after the first usable fix.
        mLastLocation = location;
        displayLocation();
    }

    /**
     * Stores the last known location in Constants, or an error message in preferences
     */
    private void displayLocation() {

        // Either fine or coarse permission is enough; with neither, nothing is read or saved and
        // mLastLocation keeps its old value.
        if (ActivityCompat.
                checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                Constants.lat = latitude;
                Constants.lng = longitude;
                // Disconnecting the client ends the subscription made in startLocationUpdates, so
                // each connection yields one stored fix.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // A missing fix marks the address as not selected, with Constants.gpsErrorMsg as
                // its text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }

    }

    /**
     * Starts periodic location updates
     */

    private void startLocationUpdates() {
        // This if has no braces and governs the whole if/else below; without either permission the
        // method does nothing, not even the toast.
        if (ActivityCompat.
                checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED)
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                // Connecting leads back to onConnected, which calls this method again once the
                // client is connected.
                mGoogleApiClient.connect();
            }


    }

    /**
     * Stopping location updates
     */
    private void stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            // Checks for null so it can run before any client exists, and also disconnects a
            // client that is still connecting.
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    private void startAddressLookup(double latitude, double longitude) {
        Log.i("latitude", latitude + " = " + longitude);
        // With a null handler, onReceiveResult runs on whichever thread sends the result, which is
        // why the receiver wraps its work in runOnUiThread.
        AddressResultReceiver mResultReceiver = new
                AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        // These extra keys and the fetch type are read by GeocodeAddressIntentService, so the
        // strings must match the names it uses exactly.
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);

        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", latitude);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", longitude);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        Address returnedAddress = null;
        // Asks for at most one result; returns null when the geocoder returns null or an empty
        // list, or throws IOException.
        geocoder = new Geocoder(mCtx, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses != null && !addresses.isEmpty()) {
                returnedAddress = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnedAddress;
    }

    private void getGPSLocation(double latitude, double longitude) {

        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        // Without an internet connection nothing is looked up or saved, so the preferences keep
        // their previous values.
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address returnedAddress = getAddress(latitude, longitude);
            if (returnedAddress != null) {
                String street = returnedAddress.getAddressLine(0);
                String through_fair = returnedAddress.getAddressLine(1);
                String city = returnedAddress.getLocality();
                String state = returnedAddress.getAdminArea();
                String country = returnedAddress.getCountryName();
                String postalCode = returnedAddress.getPostalCode();
                String currentLocation = "";

                if (!TextUtils.isEmpty(street)) {

                    if (!TextUtils.isEmpty(through_fair)) {
                        currentLocation = through_fair;
                    }
                    if (!TextUtils.isEmpty(city)) {
                        currentLocation += ", " + city;
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation += " - " + postalCode;
                        }
                    } else {
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation += ", " + postalCode;
                        }
                    }
                    if (!TextUtils.isEmpty(state)) {
                        currentLocation += ", " + state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        currentLocation += ", " + country;
                    }
                }
                Log.i("buildGoogleApiClient_c", currentLocation);


                // Removes every literal "null" substring, including one inside a word.
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }

                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                // Only this Geocoder path starts the delivery check; the IntentService path
                // through AddressResultReceiver does not.
                validateNewLoginAddress(latitude, longitude);

            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }

    }

    private void validateNewLoginAddress(double latitude, double longitude) {
        // Sends the stored client token and merchant id with the coordinates joined as one
        // "lat,lng" string; enqueue runs the call asynchronously and reports to the callback
        // below.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).
                validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        latitude + "," + longitude
                );
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" marks the address deliverable. Any other code still stores the
                    // minimum order and distance from the details, so only the flag differs
                    // between the branches.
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
                    // An HTTP error clears the delivery flag. A network failure in onFailure
                    // clears it as well.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A failed call, for example with no network, leaves the minimum order and
                // distance from any earlier response in place and only clears the flag.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    // Class to hold the address results sent by the IntentService
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 counts as success. Any other code saves a fixed error text, and the
            // message the service sent is only logged.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // locationModel is an instance field, so the Runnable posted next reads the value
                // stored here.
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five fields with ", " in the order through fair, street, city,
                        // state, country; a null field appears as the text "null", because no
                        // "null" removal happens on this path.
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet_@", getStreet);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

                    }
                });
            }
        }
    }
}
