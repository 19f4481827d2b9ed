/*
 * Finds the device's current position through Google Play Services and stores the result in static
 * fields and shared preferences. Constructing an instance with an Activity context checks Play
 * Services, builds and connects a static location client, and prepares a location request. When
 * the client connects, displayLocation reads the last known fix, copies it into Constants.lat and
 * Constants.lng, and disconnects. Helper methods turn coordinates into an address text, either
 * through Geocoder or through an intent service and a result receiver. They save that text with a
 * selected flag, and a REST call stores the minimum order, the distance and whether delivery to
 * that point is possible.
 */
package com.ixvolin.activity.GPSAddress;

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
import com.ixvolin.activity.getlocation.GeocodeAddressIntentService;
import com.ixvolin.activity.getlocation.LocationModel;
import com.ixvolin.pojo.Map.ValidateAddress;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Although it extends Activity, it is created with new and relies on the passed context for
 * permissions, toasts and the Play Services dialog.
 */
public class GetGPSAddress extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code for the Play Services error dialog; its result is delivered to the host
     * activity's onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Static, so every instance shares one client and the latest constructor call replaces it.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;
    /**
     * Milliseconds between requested updates; the fastest interval below caps how often updates
     * may arrive.
     */
    private static int UPDATE_INTERVAL = 5000; // 5 SEC
    private static int FATEST_INTERVAL = 3000; // 3 SEC
    /**
     * Minimum movement in metres before an update is delivered.
     */
    private static int DISPLACEMENT = 10;
    private static LocationRequest mLocationRequest;

    PreferenceStorage preferenceStorage;
    Context mCtx;
    Activity activity;
    LocationModel locationModel;
    private String strCouldnotConnect = "Couldn't get the location";
    /**
     * Left at false, so onConnected only reads the last known location and does not start
     * continuous updates.
     */
    private boolean mRequestingLocationUpdates = false;

    /**
     * The context must be an Activity or the cast throws ClassCastException, and construction
     * immediately begins connecting.
     */
    public GetGPSAddress(Context mCtx) {
        this.mCtx = mCtx;
        activity = (Activity) mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }

    public void checkGps() {
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Returns true only when the status is SUCCESS; otherwise it shows the resolution dialog or a
     * toast and returns false, and then no client or request is built.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        boolean isDownloadable = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            isDownloadable = false;
        }

        return isDownloadable;
    }

    /**
     * connect() is asynchronous; the outcome arrives later in onConnected or onConnectionFailed on
     * this object.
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
     * Writes the shared static request used by startLocationUpdates.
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
        displayLocation();
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting lets onConnected run again and read a fresh fix.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Disconnects the client, so no further callbacks arrive until connect is called again.
        stopLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        // displayLocation overwrites this value with the client's last known location instead of
        // using the delivered one directly.
        mLastLocation = location;
        displayLocation();
    }

    private void displayLocation() {

        // With neither fine nor coarse permission granted, nothing is read or stored and the
        // client stays connected.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                // Static fields, so the fix is visible to all other code that reads Constants.
                Constants.lat = latitude;
                Constants.lng = longitude;
                // Disconnecting after the first reading ends the session; a later fix needs a new
                // connect.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // With no fix, the address is marked as not selected, and the GPS error message
                // is stored as its text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }
    }

    /**
     * If the client is not connected it connects instead, and updates start from onConnected only
     * when the flag is true.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }

    private void stopLocationUpdates() {

        // The null check covers the case where Play Services was unavailable and no client was
        // built.
        if (mGoogleApiClient != null)
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.disconnect();
            }
    }

    /**
     * The receiver is created with a null handler, so onReceiveResult runs on whatever thread
     * sends the result, and it posts its work with runOnUiThread.
     */
    private void startAddressLookup(double lat, double lng) {
        Log.i("latitude", lat + " = " + lng);
        // Create an instance of AddressResultReceiver.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        // Create an Intent for the IntentService.
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        // Add the receiver.
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        // Add the type of location request.
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", lng);
        Log.e("StartingService", "Starting Service");
        // Start the service.
        startService(intent);

    }

    /**
     * Asks for at most one match and returns null when there is none or when the geocoder throws
     * IOException.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
        Address address = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return address;
    }

    /**
     * Does nothing without internet; it geocodes the passed coordinates, while the log shows the
     * values in Constants.
     */
    private void getGPSLocation(double lat, double lng) {
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));

        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address locationAddress = getAddress(lat, lng);
            if (locationAddress != null) {
                String address = locationAddress.getAddressLine(0);
                String address1 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();
                String currentLocation = null;

                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(address1)) {
                        currentLocation = address1;
                    }

                    if (!TextUtils.isEmpty(city)) {
                        currentLocation += ", " + city;
                        if (!TextUtils.isEmpty(postalCode))
                            currentLocation += " - " + postalCode;
                    } else if (!TextUtils.isEmpty(postalCode))
                        currentLocation += ", " + postalCode;

                    if (!TextUtils.isEmpty(state))
                        currentLocation += ", " + state;

                    if (!TextUtils.isEmpty(country))
                        currentLocation += ", " + country;


                }

                Log.i("buildGoogleApiClient_c", currentLocation);
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }

                // The address is marked selected before the server says whether it can be
                // delivered to; that answer is stored separately.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                validateNewLoginAddress(lat, lng);

            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf(strCouldnotConnect + ". Make sure location is enable on the device"));
            }
        }
    }

    /**
     * Sends the position as one "lat,lng" string together with the stored client token and
     * merchant id. enqueue returns at once, and Retrofit on Android runs the callback on the main
     * thread.
     */
    private void validateNewLoginAddress(double lat, double lng) {

        Call<ValidateAddress> validateAddressCall = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                lat + "," + lng);
        validateAddressCall.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    // A code of "1" marks the point as deliverable; both branches store the
                    // returned minimum order and distance.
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
                    // For a non-2xx reply, only the deliverable flag is cleared, and the earlier
                    // minimum order and distance stay stored.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only logs, so the deliverable flag keeps whatever value it
                // had.
                Log.i("getMessage", String.valueOf(t.getMessage()));

            }
        });

    }

    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 means success. The address text is built from the LocationModel stored
            // under "location", its five parts joined with ", ".
            if (resultCode == 0) {

                Address mAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String getStreet = locationModel.getThrough_fair() + ", " +
                                locationModel.getStreet() + ", " +
                                locationModel.getCity() + ", " +
                                locationModel.getState() + ", " +
                                locationModel.getCountry();
                        Log.i("getStreet_@", getStreet);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                    }
                });

            } else {
                // Any other code logs the service's message but stores the fixed could-not-connect
                // text and clears the selected flag.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf(strCouldnotConnect + ". Make sure location is enable on the device"));
                    }
                });
            }
        }
    }
}
