/*
 * Finds the device's position through Google Play services fused location and stores it in the
 * shared Constants.lat/lng fields and in PreferenceStorage. The constructor calls checkGps, which
 * checks that Play services is usable, builds and connects a GoogleApiClient and prepares a
 * LocationRequest. The client's onConnected callback then reads the last known location. When a
 * fix exists the coordinates are stored and the client is disconnected; otherwise an error text is
 * saved as the map address. Helpers turn coordinates into an address line through a Geocoder or a
 * geocoding service, and ask the server whether orders can be delivered to that point.
 */
package com.talletec.activity.GPSAddress;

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

import com.talletec.activity.getlocation.GeocodeAddressIntentService;
import com.talletec.activity.getlocation.LocationModel;
import com.talletec.pojo.Map.ValidateAddress;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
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

public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    Context mCtx;
    Activity activity;
    PreferenceStorage preferenceStorage;
    LocationModel locationModel;
    /**
     * Base error text; getGPSLocation appends a hint about enabling location before saving it as
     * the address.
     */
    private String strCouldnotConnect = "Couldn't get the location";
    //Google Api Client
    private static GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;
    //Location update interval
    private static int UPDATE_INTERVAL = 5000; // 5 seconds
    private static int FATEST_INTERVAL = 3000; //3 seconds
    private static int DISPLACEMENT = 10; // 10 meters

    //Location Request
    private static LocationRequest mLocationRequest;
    /**
     * Starts false, so onConnected asks for periodic updates only after this flag is set to true.
     */
    private boolean mRequestingLocationUpdates = false;

    public GetGPSAddress(Context ctx) {
        this.mCtx = ctx;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) ctx;
        preferenceStorage = new PreferenceStorage(ctx);

        // Work starts in the constructor, so connection callbacks may arrive soon after the object
        // is created.
        checkGps();
    }


    /**
     * The client and request are built only when Play services is available; otherwise
     * mGoogleApiClient can stay null, which stopLocationUpdates guards against.
     */
    public void checkGps() {

        // First we need to check availability of play services
        if (CheckGooglePlayServiceAvailable()) {

            // Building the GoogleApi client
            buildGoogleApiClient();

            createLocationRequest();

        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other code returns false after showing
     * either the Play services recovery dialog or a "not supported" toast.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        boolean isAvailable = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The dialog is tied to the activity under PLAY_SERVICES_RESOLUTION_REQUEST so its
                // result comes back to that activity.
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * Creating google api client object
     */
    private synchronized void buildGoogleApiClient() {
        // Registers this object for both connection callbacks; connect() is asynchronous, so the
        // location is read later in onConnected, not here.
        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();

    }

    /**
     * Creating location request object
     */
    private static void createLocationRequest() {
        // High accuracy with a 10 m smallest displacement means updates are delivered only after
        // the device moves at least 10 m, no more often than every 3 s.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Log.i("buildGoogleApiClient", "Creating Location Request");
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Once connected with google api, get the location
        displayLocation();

        // Only the one-off read runs by default; continuous updates need the flag.
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    /**
     * Reconnects right away; onConnected then reads the location again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        // Connecting to google api client if suspended
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The passed location is stored, but displayLocation reads getLastLocation again and
     * overwrites mLastLocation with that result.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Assign the new location
        mLastLocation = location;
        // Reading the last known location again
        displayLocation();
    }

    // Stores the last known coordinates, or an error message if none is available
    private void displayLocation() {

        // Checking fine or coarse location permission
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // getLastLocation returns null when the provider has no cached fix, which sends
            // control to the else branch.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                Constants.lat = latitude;
                Constants.lng = longitude;
                // Once coordinates are stored the client is disconnected, so no further callbacks
                // arrive until a new connect.
                stopLocationUpdates();

                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // With no fix, the error message is saved as the address text and the address is
                // marked as not selected.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }
        }
    }


    private void startLocationUpdates() {
        // Without either location permission nothing happens and no updates are requested.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // Updates can be requested only on a connected client; otherwise it connects and
            // onConnected retries when the flag is set.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }


    private void stopLocationUpdates() {
        // Disconnects whether the client is fully connected or still connecting, and does nothing
        // when no client was built.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
    }

    private void startAddressLookup(double mLat, double mLong) {
        Log.i("latitude", mLat + " = " + mLong);
        // With a null Handler, onReceiveResult runs on whatever thread sends the result, which is
        // why the receiver posts its work with runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        // The receiver and coordinates travel as Intent extras; the service is expected to reply
        // through the receiver with a result code and Bundle.
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);

        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", mLat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", mLong);

        Log.e("StartingService", "Starting Service");
        // Start service
        startService(intent);
    }

    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 is handled as success and reads a LocationModel from the "location"
            // key; any other code stores the failure text.
            if (resultCode == 0) {
                Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins five fields with ", ", for example "Main Rd, 4th St, Pune, MH,
                        // India", and marks the address as selected.
                        String currentLocation = locationModel.getThrough_fair() + ", " +
                                locationModel.getStreet() + ", " +
                                locationModel.getCity() + ", " +
                                locationModel.getState() + ", " +
                                locationModel.getCountry();
                        Log.i("getStreet_@", currentLocation);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                    }
                });


            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the service's message is only logged; the saved address is a
                        // fixed failure text with the selected flag false.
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
     * Asks the default-locale Geocoder for at most one result; an empty or null list, or an
     * IOException, returns null.
     */
    public Address getAddress(double Latitude, double Longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mCtx, Locale.getDefault());
        Address locationAddress = null;
        try {
            addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses != null && !addresses.isEmpty()) {
                locationAddress = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return locationAddress;
    }

    /**
     * Nothing is stored when there is no internet connection.
     */
    private void getGPSLocation(double latitude, double longitude) {
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        if (ConstantMethods.isInternetAvailable(mCtx)) {

            Address address = getAddress(latitude, longitude);
            if (address != null) {
                String address_line;

                String throughFair = address.getAddressLine(0);
                String address1 = address.getAddressLine(1);

                String location = address.getLocality();
                String city = address.getAdminArea();
                String country = address.getCountryName();
                String postalCode = address.getPostalCode();

                // A null first line becomes "", and then none of the other parts are appended,
                // since they all hang off a non-empty first line.
                address_line = throughFair != null ? throughFair : "";

                if (!TextUtils.isEmpty(throughFair)) {
                    if (!TextUtils.isEmpty(address1)) {
                        address_line += ", " + address1;
                    }

                    // With locality the postal code follows it after " - ", otherwise after ", ".
                    // Example: "12 High St", locality "Springfield", postal "12345", admin area
                    // "IL", country "USA" gives "12 High St, Springfield - 12345, IL, USA";
                    // without locality it gives "12 High St, 12345, IL, USA".
                    if (!TextUtils.isEmpty(location)) {
                        address_line += ", " + location;
                        if (!TextUtils.isEmpty(postalCode)) {
                            address_line += " - " + postalCode;
                        }
                    } else {
                        if (!TextUtils.isEmpty(postalCode)) {
                            address_line += ", " + postalCode;
                        }
                    }
                    if (!TextUtils.isEmpty(city)) {
                        address_line += ", " + city;
                    }

                    if (!TextUtils.isEmpty(country)) {
                        address_line += ", " + country;
                    }
                }
                Log.i("buildGoogleApiClient_c", address_line);

                // Removes a leading "null" plus an optional ", ", so "null, Springfield" becomes
                // "Springfield"; a "null" elsewhere is left in place.
                if (address_line.contains("null")) {
                    Log.i("address_line", address_line);
                    address_line = address_line.replaceFirst("^null(, )?", "");
                }

                // The address is saved before the server check, so it stays stored whatever the
                // check returns.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, address_line);

                validateNewLoginAddress(latitude, longitude);

            } else {
                // A null geocoder result shows a toast and saves the error text with the selected
                // flag false.
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf(strCouldnotConnect + ". Make sure location is enable on the device"));
            }

        }
    }


    private void validateNewLoginAddress(double latitude, double longitude) {

        // Coordinates are sent as one "lat,lng" string, for example 18.5 and 73.8 become
        // "18.5,73.8", with the stored client token and selected merchant id.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        latitude + "," + longitude);
        // enqueue runs the request asynchronously; the stored delivery flags change only when a
        // callback fires.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" marks the address as deliverable; both branches store the minimum
                    // order and distance from details, and only the boolean differs.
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
                    // A non-2xx response marks the address as not deliverable and leaves the
                    // stored minimum order and distance unchanged.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure is only logged, so the delivery flag and amounts keep their
                // earlier values.
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });

    }
}
