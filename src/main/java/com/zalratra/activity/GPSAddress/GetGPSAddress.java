/*
 * Looks up the device's current position through the Google Play services fused location provider
 * and records the results in shared Constants fields and PreferenceStorage. The constructor checks
 * Play services and, if they are available, builds and connects a client and prepares a
 * high-accuracy request. Once the client connects, displayLocation takes one reading: it copies
 * the coordinates into Constants or stores an error state, then disconnects. Coordinates can be
 * turned into address text either by a direct Geocoder lookup, which then asks the server whether
 * the point is deliverable, or by an intent service that reports back to AddressResultReceiver.
 * Every outcome is written to preference keys for the selected flag, address text, minimum order,
 * distance and deliverable flag.
 */
package com.zalratra.activity.GPSAddress;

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
import com.zalratra.activity.getlocation.GeocodeAddressIntentService;
import com.zalratra.activity.getlocation.LocationModel;
import com.zalratra.pojo.Map.ValidateAddress;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class is an Activity, but the constructor works through the Context passed in, which is cast
 * to Activity for dialogs and reused for permission checks, toasts and the Geocoder.
 */
public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    /**
     * The client, request and last location are static, so each new instance replaces the ones
     * shared by every earlier instance.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * The interval values are in milliseconds and the displacement is in metres, as
     * LocationRequest reads them.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;

    private static Location mLastLocation;

    private String strCouldnotConnect = "Couldn't get the location";
    private static LocationRequest mLocationRequest;
    /**
     * This class never sets this flag to true, so onConnected takes a single reading and does not
     * start periodic updates.
     */
    private boolean mRequestingLocationUpdates = false;

    Context mCtx;
    Activity activity;
    PreferenceStorage preferenceStorage;

    /**
     * Construction starts the whole flow: the client connects at once, and the result arrives
     * later through onConnected.
     */
    public GetGPSAddress(Context mCtx) {
        this.mCtx = mCtx;
        this.activity = (Activity) mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }


    /**
     * The request is created only when Play services are usable, so mLocationRequest stays unset
     * when the check fails.
     */
    public void checkGps() {
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }


    /**
     * Returns false for any result other than SUCCESS. A user-recoverable problem gets the Play
     * services resolution dialog on the activity; any other problem gets a toast.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        boolean returnResult = true;
        int result_code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (result_code != ConnectionResult.SUCCESS) {
            //check if the Play Services problem can be resolved by the user
            if (GooglePlayServicesUtil.isUserRecoverableError(result_code)) {
                //if yes, show the resolution dialog
                GooglePlayServicesUtil.getErrorDialog(result_code, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                //else the device is not supported
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            returnResult = false;
        }
        return returnResult;
    }

    /**
     * The instance registers itself for both connection callbacks, so onConnected or
     * onConnectionFailed runs once connect() finishes.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }

    /**
     * Asks for an update at most every 5 seconds, at least 3 seconds apart, and only after the
     * device has moved 10 metres.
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
     * Runs when connect() succeeds; the first reading comes straight from the last known location
     * rather than waiting for an update.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        displayLocation();
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    /**
     * A suspended connection is reopened at once, which leads to onConnected again and a fresh
     * reading.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * The location passed in is replaced right away, because displayLocation reads the provider's
     * last location again.
     */
    @Override
    public void onLocationChanged(Location location) {

        mLastLocation = location;
        displayLocation();
    }

    /**
     * Does nothing when neither fine nor coarse permission has been granted; in that case nothing
     * is stored and the client stays connected.
     */
    private void displayLocation() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


            // getLastLocation can return null when the provider has no cached fix, for example
            // just after location was switched on.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                double lat = mLastLocation.getLatitude();
                double lng = mLastLocation.getLongitude();
                Constants.lat = lat;
                Constants.lng = lng;
                // stopLocationUpdates disconnects the client, so only one reading is taken per
                // connection.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // With no fix, the address is marked as not selected, the GPS error message is
                // stored as the address text, and the client is disconnected.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }
    }


    /**
     * Fine permission is checked against mCtx, but coarse permission is checked against this
     * activity instance.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi
                        .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                // Client not connected yet: tell the user and reconnect.
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Disconnecting also ends any updates requested through this client; the null check covers the
     * case where Play services were unavailable and no client was built.
     */
    private void stopLocationUpdates() {
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Sends the coordinates to GeocodeAddressIntentService, with fetch type 2, and passes a
     * receiver through the intent extras so the service can report back.
     */
    private void startAddressLookup(double latitude, double longitude) {
        Log.i("latitude", latitude + " = " + longitude);
        // With a null handler, onReceiveResult runs on whichever thread the service sends from,
        // which is why the receiver switches to the UI thread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", latitude);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", longitude);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    LocationModel locationModel;

    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Result code 0 is the success case. The address text is built from the LocationModel
            // in the bundle, not from the Address that is read beside it.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");


                // Stores text such as "thoroughfare, street, city, state, country", joined with ",
                // " in that order, and marks the address as selected.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String getStreet = locationModel.getThrough_fair() +", " + locationModel.getStreet() +", " + locationModel.getCity() +", " + locationModel.getState()+ ", " + locationModel.getCountry();
                        Log.i("getStreet_@", getStreet);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                    }
                });
            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the service's message is only logged. A fixed message is
                        // stored as the address and the selected flag is cleared.
                        String getStreet = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

                    }
                });
            }

        }
    }


    /**
     * Blocking Geocoder lookup for at most one match. Returns null when there is no match or the
     * lookup throws IOException.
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
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }


    /**
     * Does nothing, and stores nothing, when no internet connection is available.
     */
    private void getGPSLocation(double latitude, double longitude) {
        String currentLocation = null;
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address location = getAddress(latitude, longitude);
            if (location != null) {
                String getThoroughfare = location.getAddressLine(0);
                String getFeatureName = location.getAddressLine(1);
                String getCity = location.getLocality();
                String getState = location.getAdminArea();
                String getCountry = location.getCountryName();
                String getZipCode = location.getPostalCode();
                if (!TextUtils.isEmpty(getThoroughfare)) {
                    if (!TextUtils.isEmpty(getFeatureName)) {
                        currentLocation = getFeatureName;
                    }
                    if (!TextUtils.isEmpty(getCity)) {
                        currentLocation = currentLocation + ", " + getCity;
                        if (!TextUtils.isEmpty(getZipCode)) {
                            currentLocation = currentLocation + " - " + getZipCode;
                        }
                    } else if (!TextUtils.isEmpty(getZipCode)) {
                        // Without a city, the zip code is joined with a comma instead of " - ".
                        currentLocation = currentLocation + ", " + getZipCode;
                    }
                    if (!TextUtils.isEmpty(getState)) {
                        currentLocation = currentLocation + ", " + getState;
                    }
                    if (!TextUtils.isEmpty(getCountry)) {
                        currentLocation = currentLocation + ", " + getCountry;
                    }
                }
                Log.i("buildGoogleApiClient_c", currentLocation);

                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                // Only a successful lookup goes on to the server check, after the address text has
                // been saved.
                validateNewLoginAddress(latitude, longitude);
            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf(strCouldnotConnect + ". Make sure location is enable on the device"));
            }
        }
    }

    private void validateNewLoginAddress(double latitude, double longitude) {

        // Sends the API keys, the stored client token, the selected merchant id, and the
        // coordinates as one "lat,lng" string, for example "12.97,77.59".
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(
                Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latitude + "," + longitude
        );

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {

                    // Code "1" means the address can be delivered to. Both branches store the
                    // minimum order and the distance, and only the deliverable flag differs.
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
                    // An unsuccessful HTTP response clears the deliverable flag but leaves the
                    // earlier minimum order and distance in place.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure is only logged, so every stored preference keeps its previous
                // value.
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }
}
