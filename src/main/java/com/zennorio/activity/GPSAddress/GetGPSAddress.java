/*
 * Obtains the device's position through the Play services fused location provider, keeps the
 * coordinates in the shared `Constants` fields, and records address and delivery status in
 * `PreferenceStorage`. Construction runs `checkGps`, which builds and connects a static
 * `GoogleApiClient` and prepares the request; when the client connects, `displayLocation` reads
 * one fix and then disconnects. Separate helpers work from given coordinates: they geocode them on
 * the device or through an intent service and save a readable address. The server validation then
 * stores the minimum order, the distance and a deliverable flag. The client, last location and
 * request are static, so every instance shares and replaces them.
 */
package com.zennorio.activity.GPSAddress;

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

import com.zennorio.activity.getlocation.GeocodeAddressIntentService;
import com.zennorio.activity.getlocation.LocationModel;
import com.zennorio.pojo.Map.ValidateAddress;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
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
 * The instance acts as the connection callback, the failure listener and the location listener for
 * the client it builds.
 */
public class GetGPSAddress extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {


    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Passed to the Play services error dialog so the host activity can tell this resolution's
     * result apart from other results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Static, so building a new client in any instance replaces the one every other instance
     * refers to.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;
    // location updates interval - 5 sec
    private static int UPDATE_INTERVAL = 5000;
    // fastest updates interval - 3 sec
    private static int FATEST_INTERVAL = 3000;
    // displacement
    private static int DISPLACEMENT = 10;
    /**
     * Built by `createLocationRequest`. It asks for updates every 5 s, accepts them as often as
     * every 3 s, and only after a move of at least 10 m.
     */
    private static LocationRequest mLocationRequest;
    PreferenceStorage preferenceStorage;

    private String strCouldnotConnect = "Couldn't get the location";
    Context mCtx;
    Activity activity;
    /**
     * Read only in `onConnected`, where it decides whether continuous updates are requested after
     * the first read.
     */
    private boolean mRequestingLocationUpdates = false;
    /**
     * The context must be an `Activity`, or the cast throws `ClassCastException`. Building and
     * connecting the client starts before the constructor returns.
     */
    public GetGPSAddress(Context context) {
        mCtx = context;
        activity=(Activity)mCtx;
        preferenceStorage=new PreferenceStorage(mCtx);
        checkGps();

    }

    public  void checkGps(){

        // When Play services is missing, no client or request is created, and `onConnected` is
        // never reached for this instance.
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }

    }

    //=====================================================================================
    //==========================  1= checkGooglePlayServiceAvailable ======================
    //=====================================================================================
    public boolean CheckGooglePlayServiceAvailable() {
        // Any value other than `SUCCESS` counts as unavailable, whether or not the user can fix
        // it.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        boolean isAvailable = true;
        if (resultCode != ConnectionResult.SUCCESS) {

            // A recoverable error shows the system dialog over the host activity, and anything
            // else shows a toast. In both cases the method returns false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();


            } else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            isAvailable = false;
        }
        return isAvailable;

    }

    //=====================================================================================
    //=========================  2=   buildGoogleApiClient ================================
    //=====================================================================================
    /**
     * Creating google api client object
     */
    private synchronized void buildGoogleApiClient() {
        // Disconnects the previous shared client, if one is connected or connecting, before the
        // field is overwritten, so constructing twice does not leave an orphaned connection.
        stopLocationUpdates();
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        // The connection is asynchronous. The result arrives later through `onConnected`,
        // `onConnectionSuspended` or `onConnectionFailed`, after `createLocationRequest` has
        // already run.
        mGoogleApiClient.connect();

    }
    //=====================================================================================
    //=========================  3 = createLocationRequest ================================
    //=====================================================================================
    /**
     * Creating location request object
     */
    private static void createLocationRequest() {
        // Static, so each call replaces the request shared by all instances.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Log.i("buildGoogleApiClient", "Creating Location Request");
    }

    /**
     * Runs once the client is connected. `displayLocation` disconnects the client after reading,
     * so a later `startLocationUpdates` finds it disconnected and reconnects.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        /*Read the location once connected, then start updates if requested */
        displayLocation();

        if (mRequestingLocationUpdates) {

            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

        // Reconnecting leads back to `onConnected`, which reads the location again.
        mGoogleApiClient.connect();
    }

    /**
     * A failed connection writes nothing, so the coordinates and preferences keep whatever values
     * they held before.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    //=====================================================================================
    //==================   location update to get location after location change  ========
    //=====================================================================================

    @Override
    public void onLocationChanged(Location location) {

        // Assign the new location
        mLastLocation = location;
        // Store the new location
        displayLocation();
    }

    //=====================================================================================
    //=========================  get location update  ================================
    //=====================================================================================
    /**
     * Reads the last known location and stores its coordinates
     */
    private void displayLocation() {

        // Either fine or coarse permission is enough. Without both, nothing is read or saved and
        // the client stays connected.
        if (ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Returns the provider's cached fix, which replaces any location passed to
            // `onLocationChanged`. It can be null when no fix is cached.
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                // These static fields are how the coordinates reach other code; this method saves
                // no address.
                Constants.lat = latitude;
                Constants.lng = longitude;
                // Disconnecting after a single read makes each connection a one-shot lookup.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {

                // With no fix, the selected flag is set false and the stored address holds the
                // error message. Readers of the flag can tell a real address from this case.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                // `KEY_IS_MAP_ADDRESS_SELECTED` is false on this path, which marks the stored text
                // as an error message rather than an address.
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }

    }

    //=========================  START LOCATION UPDATES ================================
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // When disconnected it only reconnects; updates are requested on a later call once
            // connected.
            if (mGoogleApiClient.isConnected()) {

                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        mLocationRequest, this);

            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }

    }

    //=========================  STOP LOCATION UPDATES ================================
    private void stopLocationUpdates() {

        // The null check covers calls made before the first client is built.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Filled by `AddressResultReceiver` from the service's result bundle and read on the UI thread
     * right after.
     */
    LocationModel locationModel;

    private void startAddressLookup(double latitude, double longitude) {

        Log.i("latitude", latitude + " = " + longitude);
        // A null handler means `onReceiveResult` runs on the thread that sends the result, which
        // is why the receiver moves its work onto the UI thread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        // Fetch type 2 together with the latitude and longitude extras asks the service to resolve
        // coordinates; the result returns through the receiver extra.
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", latitude);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", longitude);
        Log.e("StartingService", "Starting Service");
        startService(intent);


    }

    /*GET LAT LONG IN READABLE FORMATE*/
    public Address getAddress(double latitude, double longitude) {
        // Returns the first match, or null when the geocoder finds none or throws `IOException`.
        // The geocoder call blocks the calling thread.
        Address locationAddress = null;
        Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());

        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses != null && !addresses.isEmpty()) {
                locationAddress = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locationAddress;
    }

    //fetch current gps address
    private void getGPSLocation(double latitude, double longitude) {
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        // Without a connection nothing is geocoded or saved, and the preferences keep their
        // previous values.
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address locationAddress = getAddress(latitude, longitude);
            if (locationAddress != null) {
                // Example: a second address line "Main St", city "Springfield", postal code
                // "12345", state "Ohio" and country "USA" produce "Main St, Springfield - 12345,
                // Ohio, USA".
                String address = "", city = "", state = "", country = "", postalCode = "", curLocation = "";
                address = locationAddress.getAddressLine(0);
                curLocation = locationAddress.getAddressLine(1);
                city = locationAddress.getLocality();

                state = locationAddress.getAdminArea();
                country = locationAddress.getCountryName();
                postalCode = locationAddress.getPostalCode();
                String currentLocation = null;
                // Pieces are added only when the first address line is non-empty, even though that
                // line itself is never part of the result.
                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(curLocation)) {

                        currentLocation = curLocation;
                    }
                    if (!TextUtils.isEmpty(city)) {

                        currentLocation = currentLocation + ", " + city;
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation = currentLocation + " - " + postalCode;
                        }
                    } else {
                        // With no city, the postal code follows a comma instead of " - ".
                        if (!TextUtils.isEmpty(postalCode)) {
                            currentLocation = currentLocation + ", " + postalCode;
                        }

                    }
                    if (!TextUtils.isEmpty(state)) {
                        currentLocation = currentLocation + ", " + state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        currentLocation = currentLocation + ", " + country;
                    }

                }
                Log.i("buildGoogleApiClient_c", currentLocation);


                // When the second line is empty, `currentLocation` is still null, and
                // concatenation writes "null". For example null + ", Springfield" gives "null,
                // Springfield", and removing every "null" leaves ", Springfield".
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }
                // The address is saved as selected before the server says whether it can be
                // served.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                //call api. to take decision for selected adress is available or not
                // on that selected location

                validateNewLoginAddress(latitude, longitude);
            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                // Unlike the no-fix case, this stores a fixed text instead of
                // `Constants.gpsErrorMsg`.
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }
    }



    private void validateNewLoginAddress(double lat, double lng) {
        Call<ValidateAddress> call = null;
        // The coordinates go to the server as one "lat,lng" string built by double-to-string
        // concatenation; for example 12.5 and 77.25 become "12.5,77.25".
        call = RestClient.getApiClient(Constants.baseUrl).
                validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + lng);

        // The request runs in the background, so the deliverable flag and amounts appear in
        // preferences some time after `getGPSLocation` returns.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    // A body code of "1" marks the address as deliverable. Any other code stores
                    // the same minimum order and distance fields but sets the flag false.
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
                    // A non-2xx response clears only the deliverable flag; the minimum order and
                    // distance from an earlier response remain stored.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);

                    response.code();
                    response.errorBody();
                }
            }

            // A transport failure writes nothing, so the deliverable flag keeps its previous
            // value.
            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                //Error
                Log.i("getMessage", String.valueOf(t.getMessage()));

            }
        });


    }


    /**
     * Inner, non-static class, so it can reach the enclosing instance's preferences and
     * `locationModel` when the service reports back.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        /*Receives the result sent by the service*/
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {



            // Result code 0 is treated as success; any other code is treated as failure.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                GetGPSAddress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Joins the model's fields with ", " in fixed order. Each missing field
                        // appears as the text "null", because no filtering is applied on this
                        // path.
                        String getStreet = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry();
                        //set Full address to Map To show User
                        Log.i("getStreet_@", getStreet);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);

                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, getStreet);
                    }
                });

            } else {
                GetGPSAddress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the saved text is the fixed error
                        // message below.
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
