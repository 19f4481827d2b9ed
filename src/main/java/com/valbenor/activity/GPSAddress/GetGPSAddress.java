/*
 * Finds the device's position through Google Play services' fused location API, stores it for the
 * rest of the app, and can turn coordinates into an address that other screens read back from
 * preferences. The constructor checks Play services, then builds and connects a GoogleApiClient;
 * onConnected reads the last known fix into Constants.lat and Constants.lng and then disconnects,
 * so each instance takes a single reading. The client, last location and request are static, so
 * every instance shares them and a newer instance replaces them. Results are passed on only
 * through PreferenceStorage keys and Constants, never through return values, apart from
 * getAddress.
 */
package com.valbenor.activity.GPSAddress;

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
import com.valbenor.activity.getlocation.GeocodeAddressIntentService;
import com.valbenor.activity.getlocation.LocationModel;
import com.valbenor.pojo.Map.ValidateAddress;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code handed to the Play services error dialog, so the host activity can tell that
     * dialog's result from others.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private final static int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Static, so it outlives this instance; buildGoogleApiClient disconnects the previous one
     * before overwriting it.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;
    private static LocationRequest mLocationRequest;
    /**
     * Intervals are in milliseconds and DISPLACEMENT is in metres, as LocationRequest expects.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    LocationModel locationModel;
    Context mCtx;
    Activity activity;
    PreferenceStorage preferenceStorage;
    private String strCouldnotConnect = "Couldn't get the location";
    /**
     * startLocationUpdates runs from onConnected only while this is true.
     */
    private boolean mRequestingLocationUpdates = false;

    /**
     * ctx must be an Activity, because it is cast to one for the error dialog; any other Context
     * throws ClassCastException. The connection attempt starts from here, so building an instance
     * already begins locating.
     */
    public GetGPSAddress(Context ctx) {
        this.mCtx = ctx;
        activity = ((Activity) mCtx);
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }

    public void checkGps() {
        // With Play services missing or outdated, no client or request is created, and the
        // location and address data are left untouched.
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }

    }

    /**
     * Returns true only for SUCCESS; a recoverable error shows the Play services dialog and any
     * other error shows a toast, and both return false.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mCtx, "This device is not supported",
                        Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    private synchronized void buildGoogleApiClient() {
        // Closes any earlier shared client that is still connected or connecting, so replacing the
        // static reference does not leave it open.
        stopLocationUpdates();
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");

        // Connecting is asynchronous; the outcome arrives later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * With these values, updates come about every 5 s, never faster than every 3 s, and only after
     * the device has moved at least 10 m.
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
        // Reads a fix as soon as the connection is up, without waiting for location updates.
        displayLocation();
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Tries to reconnect straight away when the connection is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // displayLocation replaces this value with the fused provider's last known location, which
        // it then uses.
        mLastLocation = location;

        displayLocation();
    }

    /**
     * Needs either the fine or the coarse location permission; without one, nothing is stored and
     * the client is only disconnected.
     */
    private void displayLocation() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                Constants.lat=latitude;
                Constants.lng=longitude;
                // One fix is enough, so the client is closed as soon as coordinates are stored.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");

            } else {
                // With no fix available, the error text is stored and the flag is set to false.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }
        // Runs on every path, including a missing permission, so the connection never stays open
        // after a reading; after the earlier call it does nothing, because the client is no longer
        // connected.
        stopLocationUpdates();

    }


    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // When the client is not connected, it reconnects instead of registering, and
            // onConnected runs again once the connection is back.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }


    }

    private void stopLocationUpdates() {
        // The client is null until buildGoogleApiClient has run, and a client that is idle needs
        // no disconnect.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Hands the coordinates to GeocodeAddressIntentService through intent extras, with fetch type
     * 2 and a receiver for the reply. With no Handler, the reply is not posted to any set thread,
     * which is why AddressResultReceiver moves its work onto the UI thread.
     */
    private void startAddressLookup(double latitude, double longitude) {
        Log.i("latitude", latitude + " = " + longitude);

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
     * Asks the Geocoder for at most one match and returns it. Returns null when the list is null
     * or empty or an IOException occurs. The call blocks while it looks up the address.
     */
    public Address getAddress(double latitude, double longitude) {

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mCtx, Locale.getDefault());
        Address obj = null;
        try {
            // The third argument caps the results at one.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses != null && !addresses.isEmpty()) {
                obj = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;

    }

    /**
     * Runs only when ConstantMethods reports internet access; otherwise nothing is stored. The
     * address line at index 0 only decides whether to build text; index 1 starts the text.
     * Example: route "12 Main St", city "Springfield", postcode "62701", state "IL", country "USA"
     * gives "12 Main St, Springfield - 62701, IL, USA". Without a city, the postcode follows a
     * comma instead.
     */
    private void getGPSLocation(double lat, double lng) {
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        String currentLocation = null;
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address obj = getAddress(lat, lng);

            if (obj != null) {
                String street = obj.getAddressLine(0);
                String route = obj.getAddressLine(1);
                String city = obj.getLocality();
                String state = obj.getAdminArea();
                String country = obj.getCountryName();
                String postal_code = obj.getPostalCode();
                if (!TextUtils.isEmpty(street)) {
                    if (!TextUtils.isEmpty(route)) {
                        currentLocation = route;
                    }
                    if (!TextUtils.isEmpty(city)) {
                        // When route was empty, currentLocation is still null here, so the
                        // concatenation puts the literal text "null" at the front.
                        currentLocation = currentLocation + ", " + city;
                        if (!TextUtils.isEmpty(postal_code)) {
                            currentLocation = currentLocation + " - " + postal_code;
                        }
                    } else if (!TextUtils.isEmpty(postal_code)) {
                        currentLocation = currentLocation + ", " + postal_code;
                    }
                    if (!TextUtils.isEmpty(state)) {
                        currentLocation = currentLocation + ", " + state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        currentLocation = currentLocation + ", " + country;
                    }
                }
                Log.i("buildGoogleApiClient_c", currentLocation);
                // Removes the literal "null" left by concatenating onto a null start. For example,
                // "null, Springfield, IL" becomes ", Springfield, IL".
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }


                // The address is stored as selected before the backend says whether it can be
                // delivered to.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);

                // Delivery checks run only after a successful geocode, using the same coordinates.
                validateNewLoginAddress(lat, lng);

            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");

                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                // When geocoding finds nothing, the flag is cleared and the fixed error text
                // becomes the stored address.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

            }


        }
    }

    /**
     * Sends the API keys, the stored client token and merchant id, and the position as "lat,lng"
     * (for example "12.97,77.59"), then waits for the reply without blocking. The callback sets
     * KEY_IS_ORDER_CAN_BE_DEL_TO_ADD.
     */
    private void validateNewLoginAddress(final double lat, final double lng) {
        Call<ValidateAddress> validateAddressCall = RestClient.getApiClient(Constants.baseUrl).
                validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        "" + lat + "," + lng);
        validateAddressCall.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" marks the address as deliverable. Any other code still stores the
                    // minimum order and distance but clears the flag.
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
                    // An HTTP error clears the deliverable flag.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only logs, so the deliverable flag keeps whatever value it had
                // before.
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Receives the reply from GeocodeAddressIntentService. Result code 0 means success, and any
     * other code means failure.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {


            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                // The LocationModel is kept in the outer instance's field before the UI-thread
                // Runnable reads it.
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five parts with ", "; any part that is null shows up as the text
                        // "null".
                        String strLocation = locationModel.getThrough_fair() + ", " + locationModel.getStreet() +
                                ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet_@", strLocation);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, strLocation);

                    }
                });
            } else {
                // On failure, the service's message is only logged; the stored address becomes the
                // same fixed error text that getGPSLocation uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String strLocation = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", strLocation);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));

                    }
                });
            }
        }
    }
}
