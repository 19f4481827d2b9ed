/*
 * Finds the device's current position through the Google Play services fused location provider and
 * records the outcome in shared preferences and the static Constants fields. Construction drives
 * the whole flow: it checks Play services, then builds and connects the API client and prepares
 * the update request. onConnected reads the last known fix; with no fix it asks for periodic
 * updates, and each update re-runs the same read until a fix arrives and the client is
 * disconnected. The other methods turn coordinates into a readable address (on the device, or
 * through GeocodeAddressIntentService with AddressResultReceiver) and ask the REST backend whether
 * that point can be delivered to. Client, last location and request are static, so every instance
 * shares them.
 */
package com.fenvetec.activity.GPSAddress;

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
import com.fenvetec.activity.getlocation.GeocodeAddressIntentService;
import com.fenvetec.activity.getlocation.LocationModel;
import com.fenvetec.pojo.Map.ValidateAddress;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private final static int MY_PERMISSION_REQUEST_CODE = 7171;
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Static, so constructing a second instance replaces the client that the first instance's
     * callbacks use.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;
    private static LocationRequest mLocationRequest;

    /**
     * In milliseconds, as LocationRequest.setInterval expects; FATEST_INTERVAL is the shortest gap
     * accepted between updates.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    /**
     * Smallest movement in meters between updates.
     */
    private static int DISPLACEMENT = 10;


    LocationModel locationModel;

    Context mCtx;
    Activity activity;


    private String strCouldnotConnect = "Couldn't get the location";

    /**
     * Set true by displayLocation when no fix is available, and read by onConnected to decide
     * whether to request updates.
     */
    private boolean mRequestingLocationUpdates = false;

    PreferenceStorage preferenceStorage;

    /**
     * ctx must be an Activity, because the cast below throws otherwise; the Activity is needed for
     * the Play services error dialog and the service Intent. Location work starts straight away,
     * so the caller needs nothing else to begin.
     */
    public GetGPSAddress(Context ctx) {
        this.mCtx = ctx;
        activity = (Activity) ctx;
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }

    public void checkGps() {
        // Without Play services, neither the client nor the request is created; later calls that
        // use mGoogleApiClient would then find it null.
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }


    /**
     * Returns false whenever Play services are not ready. A recoverable error shows the platform's
     * fix-it dialog under PLAY_SERVICES_RESOLUTION_REQUEST; any other error only shows a toast.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        boolean isAvailable = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            isAvailable = false;
        }
        return isAvailable;
    }


    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        // Connection is asynchronous; onConnected or onConnectionFailed reports the outcome later.
        mGoogleApiClient.connect();
    }

    /**
     * Asks for high-accuracy fixes every 5 s, no more often than every 3 s, and only after 10 m of
     * movement.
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
     * Google api callback methods
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // On the first connection with no fix, displayLocation sets mRequestingLocationUpdates, so
        // the check below starts updates within this same callback.
        displayLocation();
        if (mRequestingLocationUpdates)
            startLocationUpdates();
    }


    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away; onConnected then repeats the lookup.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onLocationChanged(Location location) {
        // displayLocation re-reads the fused provider's last location and overwrites this value,
        // so the fix passed in is not used directly.
        mLastLocation = location;
        displayLocation();
    }

    private void displayLocation() {
        // Either fine or coarse permission is enough. With neither, nothing is stored and no
        // updates are asked for, because this method does not request permissions.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                // Other code reads the position through these static fields, which keep their old
                // values until a fix arrives.
                Constants.lat = latitude;
                Constants.lng = longitude;
                // A single fix ends tracking: the client is disconnected and no more updates
                // arrive.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // No fix is recorded as no selected address, with the GPS error message as
                // its text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                // Tells onConnected to start periodic updates; each update comes back here until a
                // fix is found.
                mRequestingLocationUpdates = true;
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }
    }


    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // When not connected, only reconnecting happens here; the next onConnected checks the
            // flag again and requests the updates then.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, GetGPSAddress.this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }

    private void stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            // A client that is still connecting is disconnected too, so a pending connection never
            // reaches onConnected.
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    private void startAddressLookup(double latitude, double longitude) {
        Log.i("latitude", latitude + " = " + longitude);

        // A null handler means onReceiveResult runs on the thread that sends the result, so the
        // receiver posts its preference writes with runOnUiThread.
        final AddressResultReceiver mResultReceiver = new
                AddressResultReceiver(null);

        // Create an intent for passing to the intent service responsible for fetching the address.
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);

        // Pass the result receiver as an extra to the service.
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);

        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);

        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", latitude);

        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", longitude);

        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            // Result code 0 means success; the address parts come from the serialized
            // LocationModel under "location".
            if (resultCode == 0) {
                Address address = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins thoroughfare, street, city, state and country with ", ". A part
                        // that is null shows up as the text "null".
                        String getStreet_ = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet_@", getStreet_);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet_);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String getStreet_ = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", getStreet_);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        // On failure, a fixed message is stored, not the service's message, which
                        // is only logged.
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }
                });
            }
        }
    }

    /**
     * Asks the Geocoder for at most one match. Returns null when no address is known or the lookup
     * throws IOException, whose stack trace is printed and not passed on.
     */
    public Address getAddress(double latitude, double longitude) {
        List<Address> addresses = null;
        Address obj = null;
        Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            // no address may be known for the given point
            if (addresses != null && !addresses.isEmpty()) {
                obj = addresses.get(0);
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        return obj;
    }


    private void getGPSLocation(double latitude, double longitude) {
        Log.i("latitude", String.valueOf((Constants.lat + ", " + Constants.lng)));

        // With no connection, nothing is looked up or stored and the previous preference values
        // remain.
        if (ConstantMethods.isInternetAvailable(mCtx)) {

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

                Log.i("buildGoogleApiClient_c", currentLocation);
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                // The delivery check runs only after a readable address has been stored, so its
                // results refer to that same point.
                validateNewLoginAddress(latitude, longitude);// get min rate and store it in shared preference
            } else {
                // The geocoder found nothing for this point, so the failure state is stored and
                // the user sees a toast.
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }
    }

    private void validateNewLoginAddress(double latitude, double longitude) {
        // Example: 18.52 and 73.85 give "18.52,73.85", the form the backend receives.
        String joinedLatLng = latitude + "," + longitude;
        // Sends both API keys, the stored client token and the selected merchant id with the
        // coordinates. enqueue runs the call asynchronously, so the preferences change later than
        // this method returns.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), joinedLatLng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" marks the address as deliverable. Any other code still stores the
                    // returned minimum order and distance but sets the flag to false.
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
                    // On an HTTP error only the flag is cleared, and the minimum order and
                    // distance from an earlier response stay stored.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure is only logged, so all delivery preferences keep their
                // previous values.
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }
}
