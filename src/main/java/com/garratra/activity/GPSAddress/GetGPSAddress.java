/*
 * Gets the device's position from Google Play services' fused location client, stores it in the
 * shared Constants.lat and Constants.lng, and turns coordinates into address text kept in
 * PreferenceStorage. The constructor checks Play services, then builds and connects a client. Its
 * onConnected callback reads the last known location once and then disconnects. Coordinates can be
 * reverse geocoded in place with Geocoder, followed by a REST check of whether orders can be
 * delivered there. They can also be handed to GeocodeAddressIntentService, whose reply returns
 * through AddressResultReceiver. The address paths write the same two preference keys, a selected
 * flag and the full address text, on success and on failure.
 */
package com.garratra.activity.GPSAddress;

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

import com.garratra.activity.getlocation.GeocodeAddressIntentService;
import com.garratra.activity.getlocation.LocationModel;
import com.garratra.pojo.Map.ValidateAddress;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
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
 * Used as a helper built with another activity's context rather than as a launched screen. The
 * Play services callbacks are registered on this object, so location events arrive here.
 */
public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Request code passed to the Play services error dialog so the host activity can recognise its
     * result.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * The request and last location are static, so every instance shares them. Each instance
     * builds and connects its own client.
     */
    private GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;
    private static LocationRequest mLocationRequest;
    /**
     * Interval in milliseconds between requested updates. FATEST_INTERVAL caps how often updates
     * may arrive (3000 ms), and DISPLACEMENT is the minimum movement in meters before an update is
     * sent.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    Context mCtx;
    PreferenceStorage preferenceStorage;
    Activity activity;
    LocationModel locationModel;

    private String strCouldnotConnect = "Couldn't get the location";
    /**
     * Only when this is true does onConnected go on to request continuous updates. Otherwise the
     * connection yields one last-location read.
     */
    private boolean mRequestingLocationUpdates = false;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Work starts here,
     * since checkGps connects the client.
     */
    public GetGPSAddress(Context mCtx) {
        this.mCtx = mCtx;
        activity = (Activity) mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        checkGps();
    }

    /**
     * If Play services are missing, neither the client nor the request is created, and
     * mGoogleApiClient stays null. stopLocationUpdates guards against that null.
     */
    public void checkGps() {
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Returns false on any result other than SUCCESS. A recoverable error shows the Play services
     * dialog on the activity; any other error only shows a toast.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        boolean bool = true;
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mCtx,
                        "This device is not supported", Toast.LENGTH_LONG)
                        .show();
            }
            bool = false;
        }
        return bool;
    }

    /**
     * connect() is asynchronous. Results come later through onConnected or onConnectionFailed,
     * which are registered on this object.
     */
    private synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }

    /**
     * Writes the static request shared by every instance. A later instance replaces it with an
     * identical one.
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
        // The client is connected here, so getLastLocation can be asked. A successful or failed
        // read disconnects again unless updates are re-requested.
        displayLocation();
        if (mRequestingLocationUpdates)
            startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away after a suspension. That triggers onConnected, and so another
        // location read.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // displayLocation then overwrites this with getLastLocation from the client rather than
        // using the delivered fix directly.
        mLastLocation = location;
        displayLocation();
    }

    private void displayLocation() {
        // Either fine or coarse permission is enough. Without both, the client is simply
        // disconnected and nothing is stored.
        if (ActivityCompat.checkSelfPermission(mCtx,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(mCtx,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // May return null when the device has no cached fix, for example right after location
            // was switched on.
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                // These static fields are how other code receives the coordinates. Nothing is
                // written to preferences on this path.
                Constants.lat = latitude;
                Constants.lng = longitude;

                // This disconnects the client entirely. After the first fix no more updates
                // arrive until connect() is called again.
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Received LatLong");
            } else {
                // With no last known location the address is marked as not selected, and the GPS
                // error message is stored as the address text.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                stopLocationUpdates();
                Log.i("buildGoogleApiClient", "Not Received LatLong");
            }

        } else {
            // No permission means no reading, so the connection is dropped rather than left open.
            stopLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // If the client is not connected, it reconnects. Updates are requested again from
            // onConnected only if mRequestingLocationUpdates is set.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }

    }

    /**
     * Checks isConnecting too, so a pending connection attempt is cancelled as well.
     */
    private void stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    private void startAddressLookup(double lats, double lngs) {
        Log.i("latitude", lats + " = " + lngs);
        // With a null handler, onReceiveResult runs on whatever thread sends the result. That is
        // why the receiver moves its work onto the UI thread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        // The service is handed the receiver, the fetch type and both coordinates under these
        // extra keys.
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", com.garratra.activity.getlocation.Constants.USE_ADDRESS_LOCATION);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", lats);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", lngs);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * Asks Geocoder for at most one match. It returns null when there is none or when an
     * IOException occurs, for example with no network. The call blocks the calling thread.
     */
    public Address getAddress(double Latitude, double Longitude) {
        Address locationAddress = null;
        Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses != null && !addresses.isEmpty()) {
                locationAddress = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locationAddress;
    }


    private void getGPSLocation(double lats, double lngs) {
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));
        // Without internet nothing is looked up and no preference changes.
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address myAddress = getAddress(lats, lngs);
            if (myAddress != null) {


                String myAddresszero = myAddress.getAddressLine(0);
                String myAddressone = myAddress.getAddressLine(1);
                String city = myAddress.getLocality();
                String state = myAddress.getAdminArea();
                String country = myAddress.getCountryName();
                String postal = myAddress.getPostalCode();

                String myAddress_ = null;

                if (!TextUtils.isEmpty(myAddresszero)) {
                    myAddress_ = myAddresszero;
                    if (!TextUtils.isEmpty(myAddressone)) {
                        myAddress_ = myAddressone;
                    }

                    if (!TextUtils.isEmpty(city)) {
                        myAddress_ += ", " + city;
                        if (!TextUtils.isEmpty(postal)) {
                            myAddress_ += " - " + postal;
                        }
                    } else {

                        if (!TextUtils.isEmpty(postal)) {
                            myAddress_ += ", " + postal;
                        }
                    }
                    if (!TextUtils.isEmpty(state)) {
                        myAddress_ += ", " + state;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        myAddress_ += ", " + country;
                    }
                }

                Log.i("buildGoogleApiClient_c", String.valueOf(myAddress_));
                // Strips every literal "null" substring, wherever it occurs in the text.
                if (myAddress_ != null && myAddress_.contains("null")) {
                    Log.i("currentLocation", myAddress_);
                    myAddress_ = myAddress_.replace("null", "");
                }

                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, (myAddress_));

                // Runs only after a usable address was stored, using the same coordinates.
                validateNewLoginAddress(lats, lngs);

            } else {
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                // Geocoder found nothing, so the address is marked not selected and a fixed error
                // text is stored instead.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,
                        String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }

    }

    private void validateNewLoginAddress(final double lats, final double lngs) {

        // Coordinates are sent as one "lat,lng" string. For example, 12.5 and 77.25 become
        // "12.5,77.25".
        String latlng = lats + "," + lngs;
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(
                Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                latlng);
        // enqueue runs the request in the background and calls back later. The preference writes
        // below happen after this method has returned.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Code "1" means the address is deliverable. Both branches still store the
                    // minimum order amount and distance from details.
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
                    // An unsuccessful HTTP status marks the address as not deliverable. A network
                    // failure in onFailure only logs, so the previous flag stays.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Receives the geocoding service's reply. It must be created by startAddressLookup, since its
     * callbacks use this object's preferences and runOnUiThread.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {

            // On success, the address text is built from the serialized LocationModel under
            // "location".
            if (resultCode == com.garratra.activity.getlocation.Constants.SUCCESS_RESULT) {
                final Address address = (Address) resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Plain concatenation, so a missing field appears as the text "null". This
                        // path does not strip it the way getGPSLocation does.
                        String getStreet_ = locationModel.getThrough_fair() + ", " +
                                locationModel.getStreet() + ", " +
                                locationModel.getCity() + ", " +
                                locationModel.getState() + ", " +
                                locationModel.getCountry();
                        Log.i("getStreet_@", getStreet_);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, (getStreet_));

                    }
                });


            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The service's result text is only logged. The stored address is a fixed
                        // error message.
                        String getStreet = (resultData.getString("com.markeratcenter.RESULT_DATA_KEY"));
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
