/*
 * Gets the device's current position from Google Play services' fused location provider and
 * records it for the rest of the app, along with an address text and a delivery check. The
 * constructor checks Play services, builds and connects a GoogleApiClient and prepares a shared
 * LocationRequest. When the client connects, displayLocation copies the last known fix into
 * Constants.lat and Constants.lng and then disconnects, so each connection gives one reading.
 * Address text comes either from geocoding in place (getAddress, then getGPSLocation) or from
 * GeocodeAddressIntentService, whose reply reaches AddressResultReceiver. Both success and failure
 * are written to PreferenceStorage under KEY_MAP_FULL_ADDRESS and KEY_IS_MAP_ADDRESS_SELECTED, and
 * the validate-address call adds the minimum order, the distance and a deliverability flag.
 */
package com.jalrotor.activity.GPSAddress;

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

import com.jalrotor.activity.getlocation.GeocodeAddressIntentService;
import com.jalrotor.activity.getlocation.LocationModel;
import com.jalrotor.pojo.Map.ValidateAddress;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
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
 * The instance registers itself as the connection, failure and location listener, so every client
 * event and location update comes back to this object.
 */
public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * mCtx and activity refer to the same object, because the constructor casts the one context it
     * is given.
     */
    Context mCtx;
    Activity activity;
    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Request code given to the Play services error dialog, so the host activity can recognise the
     * result of the user's fix-up.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * The location and request are static, so every instance shares them; each instance has its
     * own client. Building a new instance replaces the location and request an earlier one was using.
     */
    private GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;

    private static int UPDATE_INTERVAL = 5000; // 5 sec
    private static int FATEST_INTERVAL = 3000; // 3 sec
    private static int DISPLACEMENT = 10; // 10 meters

    // boolean flag to toggle periodic location updates
    private boolean mRequestingLocationUpdates = false;

    private static LocationRequest mLocationRequest;
    PreferenceStorage preferenceStorage;
    private String strCouldnotConnect = "Couldn't get the location";

    /**
     * The context must be an Activity, or the cast throws ClassCastException; construction starts
     * the Play services connection at once.
     */
    public GetGPSAddress(Context ctx) {
        this.mCtx = ctx;
        this.activity = (Activity) ctx;
        preferenceStorage = new PreferenceStorage(ctx);
        checkGps();
    }

    /**
     * The client and request are built only when Play services is usable; otherwise
     * mGoogleApiClient stays null and nothing is read.
     */
    public void checkGps() {
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    //region check if google play service available
    public boolean CheckGooglePlayServiceAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            // A recoverable problem, such as an outdated Play services, gets a dialog the user can
            // act on; any other error gets only a toast, and both cases return false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }
    //endregion

    //region build api client object to get and connect with the service
    private synchronized void buildGoogleApiClient() {
        // connect() is asynchronous: onConnected or onConnectionFailed runs later, after
        // createLocationRequest has already been called from checkGps.
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }
    //endregion

    //region creating location request object with interval and geographical specs
    private static void createLocationRequest() {
        // High accuracy, with updates no faster than FATEST_INTERVAL and only after the device
        // moves DISPLACEMENT metres.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Log.i("buildGoogleApiClient", "Creating Location Request");
    }
    //endregion

    //region check to see whether google play service is connected
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // A one-shot read happens on every connection; continuous updates start only when
        // mRequestingLocationUpdates is true.
        displayLocation();
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }
    //endregion

    //region NO CONNECTION
    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting leads back to onConnected, so a suspension ends in one more location read.
        mGoogleApiClient.connect();
    }
    //endregion

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location locn) {
        // The passed fix is replaced right away, because displayLocation reloads mLastLocation
        // from getLastLocation.
        mLastLocation = locn;
        displayLocation();
    }

    //region access location to get the lat long after connection to google apis are established
    private void displayLocation() {
        // If neither location permission is granted, nothing is read or stored and the client
        // stays connected.
        if (ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                Constants.lat = latitude;
                Constants.lng = longitude;
                // Disconnecting after the fix makes the read one-shot; another reading needs a new
                // connect().
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // A missing fix marks the map address as not selected. The stored address text
                // is then Constants.gpsErrorMsg.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }

        }
    }
    //endregion

    //region start update on the location changes
    private void startLocationUpdates() {
        // Updates are registered only on a connected client; otherwise it reconnects, and
        // onConnected then reads once more before deciding about updates.
        if (ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }
    //endregion

    //region stop location listeners and disconnect google api service connections
    private void stopLocationUpdates() {
        // The null check covers devices without Play services, where no client was built; checking
        // isConnecting also cancels a connection still in progress.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }
    //endregion

    private void startAddressLookup(double latitude, double longitude) {
        Log.i("latitude", latitude + " = " + longitude);
        // With a null handler, onReceiveResult runs on whatever thread delivers the result, which
        // is why the receiver hands its work to runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        // The service gets the receiver and the coordinates as extras and answers through the
        // receiver rather than through a return value.
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);

        // Pass the location data as an extra to the service.
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", latitude);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", longitude);


        Log.e("StartingService", "Starting Service");

        // Start the service.  If the service isn't already running, it is instantiated and started
        // (creating a process for it if needed); if it is running then it remains running.  The
        // service kills itself automatically once all intents are processed.
        startService(intent);

    }


    //region convert lat long to exact address
    //from lat long to address information
    public Address getAddress(double latitude, double longitude) {
        // The default locale sets the language of the returned address fields.
        Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
        Address address = null;
        try {
            // getFromLocation blocks while it looks up at most one result; a null list, an empty
            // list or an IOException all make this method return null.
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(list));
            if (list != null && !list.isEmpty()) {
                address = list.get(0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    //working with GPS information
    private void getGPSLocation(double latitude, double longitude) {
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        // Without internet nothing is geocoded, stored or validated, so earlier preference values
        // stay as they were.
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address locationAddress = getAddress(latitude, longitude);

            if (locationAddress != null) {
                String address = locationAddress.getAddressLine(0);
                String address2 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();

                String currentLocation = null;
                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(address2))
                        currentLocation = address2;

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
                Log.i("buildGoogleApiClient_c", currentLocation);
                // Every "null" substring is removed, so the example above becomes ", X - 123, S,
                // C", keeping its leading comma.
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }

                // The address is stored as selected before the server check runs, so the
                // deliverability keys are filled in later by the asynchronous callback.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                validateNewLoginAddress(latitude, longitude);

            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                // When geocoding finds no address, the stored text is this fixed message and the
                // address is marked not selected.
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }

        }

    }
    //endregion


    //region validate the current address with lat long
    private void validateNewLoginAddress(final double latitude, final double longitude) {
        // Position is sent as one "lat,lng" string built by concatenating doubles, for example
        // "12.5,77.25", together with the client token and selected merchant id read from
        // preferences.
        Call<ValidateAddress> call =
                RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), latitude + "," + longitude);

        // enqueue returns at once; on Android, Retrofit runs these callbacks on the main thread by
        // default.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    // Only code "1" marks the address deliverable; any other code still stores the
                    // minimum order and distance the server reported.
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
                    // An unsuccessful HTTP status clears the deliverability flag but leaves the
                    // stored minimum order and distance from an earlier check.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            // A network failure only logs, so the deliverability flag keeps whatever value it had
            // before.
            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // Log error here since request failed
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    //endregion


    //region address format
    LocationModel locationModel;

    /**
     * Receives the geocoding service's reply and turns it into the same two preference entries
     * that getGPSLocation writes.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler){
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Store the address or an error message in the preferences
            if (resultCode == 0) {
                Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // locationModel is an outer field set before the runnable is posted, so the
                // runnable reads this reply's model.
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    public void run() {
                        // The five fields are joined with ", " as they stand, so an empty field
                        // leaves two adjacent separators, such as "A, , X, S, C".
                        String getStreet_ = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet_@", getStreet_);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet_);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The service's message is read only for the log; the stored text is
                        // always the fixed message below.
                        String getStreet_ = (String) resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet_);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });

            }
        }
    }
    //endregion

}
