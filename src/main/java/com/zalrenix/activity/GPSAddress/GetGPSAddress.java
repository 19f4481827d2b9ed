/*
 * Gets the device's position once through Google Play services fused location, publishes it as
 * Constants.lat and Constants.lng, and records address text and flags in PreferenceStorage. The
 * constructor checks Play services, builds and connects the shared static client, and builds the
 * request. onConnected then calls displayLocation, which reads the last known fix and disconnects.
 * getGPSLocation reverse-geocodes a coordinate pair into one address line and saves it, then
 * validateNewLoginAddress asks the REST API whether that point can be served and stores the
 * minimum order, distance and deliverable flag. startAddressLookup instead hands the lookup to
 * GeocodeAddressIntentService, whose result comes back through AddressResultReceiver.
 */
package com.zalrenix.activity.GPSAddress;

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
import com.zalrenix.activity.getlocation.GeocodeAddressIntentService;
import com.zalrenix.activity.getlocation.LocationModel;
import com.zalrenix.pojo.Map.ValidateAddress;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as connection and location callback for the client it builds itself; callers create it with
 * a context and read the results from Constants and PreferenceStorage.
 */
public class GetGPSAddress extends Activity implements  GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Static, so every instance shares one client; building a new instance replaces it, and
     * stopLocationUpdates disconnects whichever client is current.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;

    /**
     * Intervals are in milliseconds (5000 ms update, 3000 ms fastest) and DISPLACEMENT is in
     * metres, as LocationRequest expects.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;

    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Passed to the Play services error dialog so its outcome can be matched in the activity's
     * result callback.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    private static LocationRequest mLocationRequest;
    LocationModel locationModel;
    private String strCouldnotConnect = "Couldn't get the location";

    Context mCtx;
    Activity activity;

    /**
     * While false, onConnected only reads the last known location and never registers for periodic
     * updates.
     */
    private boolean mRequestingLocationUpdates = false;

    PreferenceStorage preferenceStorage;

    /**
     * Casts the context to Activity, so passing any other Context throws ClassCastException; the
     * Play services check and connection start right away.
     */
    public GetGPSAddress(Context mCtx){
        this.mCtx = mCtx;
        activity = (Activity)mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }
    public void checkGps(){
        if (CheckGooglePlayServiceAvailable()){
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Returns true only for SUCCESS; a recoverable error shows the Play services dialog on the
     * activity, any other error shows a toast, and both return false.
     */
    public boolean CheckGooglePlayServiceAvailable(){
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * connect is asynchronous: onConnected or onConnectionFailed arrive later through the
     * callbacks registered here.
     */
    private synchronized void buildGoogleApiClient(){
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }

    /**
     * Static because it fills the static request field; the request is only used when
     * startLocationUpdates registers for updates.
     */
    private static void createLocationRequest(){
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);

        Log.i("buildGoogleApiClient", "Creating Location Request");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // With a location permission granted, displayLocation disconnects the client in both of
        // its branches, so if updates are requested here startLocationUpdates finds the client
        // disconnected and takes its reconnect path.
        displayLocation();
        if (mRequestingLocationUpdates){
           startLocationUpdates();
       }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once; onConnected will run again when the connection returns.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // The pushed fix is stored, but displayLocation then replaces mLastLocation with the fused
        // provider's last known location.
        mLastLocation = location;
        displayLocation();
    }

    private void displayLocation(){
        // With neither fine nor coarse permission granted nothing happens: no coordinates, no
        // preferences and the client stays connected.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (mLastLocation != null){
                double lat = mLastLocation.getLatitude();
                double lng = mLastLocation.getLongitude();

                // Shared static fields are the only place the coordinates are published;
                // getGPSLocation logs these rather than its own arguments.
                Constants.lat = lat;
                Constants.lng = lng;

                // Disconnecting after the first fix makes the lookup single-shot.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            }
            else {
                // With no fix, the GPS error text is saved as the address and the selected flag is
                // set to false.
                String addressDetails = Constants.gpsErrorMsg;
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, addressDetails);
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }
    }

    private void startLocationUpdates(){
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are registered only on a live connection; otherwise a toast is shown and a
            // reconnect starts, which leads back to onConnected.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }

    private void stopLocationUpdates(){
        // Also disconnects while a connection is still pending; the null check covers the case
        // where Play services were unavailable and no client was built.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }

    private void startAddressLookup(final double lat, final double lng) {

        Log.i("latitude", lat+" = "+lng);
        // A null handler means onReceiveResult runs directly on the sending thread, which is why
        // the receiver posts its work with runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        // The extra keys and the fetch type value 2 must match what GeocodeAddressIntentService
        // reads.
        intent.putExtra(
                "com.markeratcenter.FETCH_TYPE_EXTRA",
                2
        );
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA",
                lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA",
                lng);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }
    /**
     * Geocoder does a synchronous lookup and asks for at most one match; returns that first match,
     * or null when there are none or an IOException occurs.
     */
    public Address getAddress(double latitude, double longitude)
    {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mCtx, Locale.getDefault());
        Address address = null;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results

            Log.i("addresses", String.valueOf(addresses));

            if (addresses != null && !addresses.isEmpty())
                address = addresses.get(0);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return  address;
    }
    private void getGPSLocation(double lat, double lng) {
        Log.i("latitude", String.valueOf(Constants.lat+", "+Constants.lng));
        // When offline nothing is stored, so the preferences keep their previous address and
        // flags.
        if (ConstantMethods.isInternetAvailable(mCtx)) {


            Address locAddress;
            locAddress = getAddress(lat, lng);

            if (locAddress != null) {
                String address1 = locAddress.getAddressLine(0);
                String address2 = locAddress.getAddressLine(1);
                String city = locAddress.getLocality();
                String state = locAddress.getAdminArea();
                String country = locAddress.getCountryName();
                String postalCode = locAddress.getPostalCode();

                String currentLocation = "";

                // Example: address1 "12 Main St", empty address2, city "Springfield", postal
                // "12345", state "IL", country "USA" gives "12 Main St, Springfield - 12345, IL,
                // USA"; without a city it gives "12 Main St, 12345, IL, USA". An empty address1
                // leaves the result empty.
                if (!TextUtils.isEmpty(address1)) {
                    currentLocation = address1;
                    // A non-empty second line replaces the first line rather than being appended
                    // to it.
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

                // Removes the substring "null" wherever it appears in the text, inside words
                // included.
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");

                }

                // The selected flag is set to true even when currentLocation is empty; validation
                // then runs with the same coordinates.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                validateNewLoginAddress(lat, lng);

            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }

    }

    private void validateNewLoginAddress(double lat, double lng) {
        // The location is sent as "lat,lng", for example "12.5,77.25", together with both API
        // keys, the saved client token and the selected merchant id; enqueue runs the call in the
        // background and Retrofit delivers the callback on the main thread.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY,Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        lat+","+lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {

                    // Code "1" marks the point as deliverable; both branches store the minimum
                    // order and distance, and they differ only in the flag.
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

                    // A non-2xx reply clears only the deliverable flag; the minimum order and
                    // distance keep their earlier values.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();

                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // On a network failure no preference changes, so the deliverable flag keeps its
                // earlier value.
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
            // Store the address or an error message sent from the intent service.
            if (resultCode == 0) {
                final Address resultAddress = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                // Kept in the outer field, which the posted runnable reads later.
                locationModel = (LocationModel)resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // String concatenation turns missing parts into the text "null" here;
                        // unlike getGPSLocation, nothing strips it.
                        String addressDetails = locationModel.getThrough_fair() + ", " +
                                locationModel.getStreet() + ", "+
                                locationModel.getCity() + ", " +
                                locationModel.getState() + ", " +
                                locationModel.getCountry();

                        Log.i("getStreet_@",addressDetails);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, addressDetails);

                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the stored address is always the
                        // fixed error text.
                        String addressDetails = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__",addressDetails);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

                    }
                });
            }
        }
    }
}
