/*
 * Obtains the device's coordinates through a Play services location client, publishes them in the
 * static Constants.lat and Constants.lng, and records address text and delivery details in
 * PreferenceStorage. Construction drives the flow: Play services are checked, the client is built
 * and connected, and onConnected reads the last known location and then disconnects. Coordinates
 * are turned into address text either by Geocoder on the calling thread or by
 * GeocodeAddressIntentService, which answers through an AddressResultReceiver. Both paths save the
 * text and a "map address selected" flag. The Geocoder path then sends the coordinates to a REST
 * endpoint whose reply stores minimum order, distance and a deliverable flag.
 */
package com.qualafen.activity.GPSAddress;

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
import com.qualafen.activity.getlocation.GeocodeAddressIntentService;
import com.qualafen.activity.getlocation.LocationModel;
import com.qualafen.pojo.Map.ValidateAddress;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the client's connection callbacks and failure listener, and as the listener
 * that receives location updates.
 */
public class GetGPSAddress extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    Context mCtx;
    Activity activity;
    PreferenceStorage preferenceStorage;
    private static final int MY_PERMISSION_REQUEST_CODE=7171;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST=7172;
    /**
     * Request settings in the units the LocationRequest setters take: updates every 5000 ms, never
     * faster than 3000 ms, and only after a move of at least 10 metres.
     */
    private static int UPDATE_INTERVAL=5000;
    private static int FATEST_INTERVAL=3000;
    private static int DISPLACEMENT=10;
    private String strCouldnotConnect="Couldn't get the location";
    private boolean mRequestingLocationUpdates=false;

    LocationModel locationModel;
    /**
     * The location and request are static, so every instance shares them and a newer instance
     * replaces them for all; each instance keeps its own client.
     */
    private GoogleApiClient mGoogleApiClient;
    private static Location mLastLocation;
    private static LocationRequest mLocationRequest;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException.
     * Because checkGps runs here, connecting starts as soon as the object exists.
     */
    public GetGPSAddress(Context ctx)
    {
        this.mCtx=ctx;
        this.activity=(Activity)ctx;
        preferenceStorage=new PreferenceStorage(ctx);
        checkGps();
    }

    /**
     * When Play services are missing, no client or request is built and the static request keeps
     * its previous value.
     */
    public void checkGps()
    {
        if (CheckGooglePlayServiceAvailable())
        {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-recoverable error shows the Play
     * services dialog on the stored activity with request code 7172, so any outcome goes to that
     * activity; other errors show a toast. Both of these cases return false.
     */
    public boolean CheckGooglePlayServiceAvailable()
    {
        int resultCode= GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode!= ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                GooglePlayServicesUtil.getErrorDialog(resultCode,activity,PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            else
            {
                Toast.makeText(mCtx,"This device is not supported",Toast.LENGTH_LONG).show();
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * connect() is asynchronous; the outcome arrives later in onConnected or onConnectionFailed on
     * this object.
     */
    private synchronized void buildGoogleApiClient()
    {
        mGoogleApiClient=new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        Log.i("buildGoogleApiClient","API CLIENT IS BUILT");
        mGoogleApiClient.connect();
    }

    /**
     * Being static, each call replaces the request shared by every instance.
     */
    private static void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Log.i("buildGoogleApiClient","Creating Location Request");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // The location is read once as soon as the client connects; continuous updates start only
        // when mRequestingLocationUpdates is true.
        displayLocation();
        if(mRequestingLocationUpdates)
        {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        // Reconnects at once after a suspension so that onConnected, and with it displayLocation,
        // runs again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // The delivered location is stored, but displayLocation immediately replaces it with the
        // client's last known location.
        mLastLocation=location;
        displayLocation();
    }

    /**
     * Does nothing unless fine or coarse location permission is granted, and then the client stays
     * connected. On both the found and the not-found outcome the client is disconnected, so each
     * connection yields a single reading.
     */
    private void displayLocation()
    {
        if (ActivityCompat.checkSelfPermission(mCtx,Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx,Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED)
        {
            // getLastLocation returns null when the fused provider holds no cached fix, for
            // example right after location was switched on.
            mLastLocation=LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation!=null)
            {
                double latitude=mLastLocation.getLatitude();
                double longitude=mLastLocation.getLongitude();
                Constants.lat=latitude;
                Constants.lng=longitude;
                stopLocationUpdates();

                Log.i("buildGoogleApiClient","Received LatLong");
            }
            else
            {
                // With no fix, the address is marked as not selected and the stored address text
                // becomes the GPS error message.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
                stopLocationUpdates();
                Log.i("buildGoogleApiClient","Not Received LatLong");
            }
        }
    }

    /**
     * Asks for periodic updates through the shared static request only while connected. Otherwise
     * it reconnects, and onConnected runs displayLocation again.
     */
    private void startLocationUpdates()
    {
        if (ActivityCompat.checkSelfPermission(mCtx,Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED)
        {
            if (mGoogleApiClient.isConnected())
            {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
            }
            else
            {
                Toast.makeText(mCtx,"Detecting your location. It might take some time..",Toast.LENGTH_SHORT).show();
                mGoogleApiClient.connect();
            }
        }
    }

    private void stopLocationUpdates()
    {
        // Only disconnects; a later reading needs connect() to be called again.
        if (mGoogleApiClient!=null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()))
        {
            mGoogleApiClient.disconnect();
        }
    }


    /*
    * Address Fetching Code
    * */

    private void startAddressLookup(double lat,double lng)
    {
        Log.i("latitude",lat+" = "+lng);
        // With a null Handler, onReceiveResult runs on whichever thread delivers the result. That
        // is why the receiver hands its preference writes to runOnUiThread.
        AddressResultReceiver mResultReceiver = new AddressResultReceiver(null);

        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", mResultReceiver);
        // These extra keys must match the ones GeocodeAddressIntentService reads; the fetch type
        // is passed as the literal 2.
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", lng);
        Log.e("StartingService","Starting Service");
        startService(intent);
    }

    /**
     * Asks Geocoder for at most one match in the default locale and returns it. It returns null
     * when there is no match or an IOException occurs, such as a network failure. Latitude outside
     * -90..90 or longitude outside -180..180 makes Geocoder throw IllegalArgumentException, which
     * is not caught here.
     */
    public Address getAddress(double LATITUDE, double LONGITUDE)
    {
        try {
            Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            Log.i("addresses", String.valueOf(addresses));
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void getGPSLocation(double lat,double lng)
    {
        // Logs the shared Constants coordinates, not the lat and lng parameters.
        Log.i("latitude", String.valueOf("" + Constants.lat + ", " + Constants.lng));
        // Without internet access nothing is geocoded or saved, and the preferences keep their
        // earlier values.
        if (ConstantMethods.isInternetAvailable(mCtx))
        {
            Address locationAddress=getAddress(lat,lng);
            if (locationAddress!=null)
            {
                String address = locationAddress.getAddressLine(0);
                String address1 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();

                String currentLocation = null;
                if (!TextUtils.isEmpty(address))
                {
                    if (!TextUtils.isEmpty(address1))
                    {
                        currentLocation=address1;
                    }
                    // City
                    if (!TextUtils.isEmpty(city))
                    {
                        currentLocation +=  ", " + city;
                        if (!TextUtils.isEmpty(postalCode))
                        {
                            // The postal code follows the city with " - ", or with ", " when there
                            // is no city.
                            currentLocation +=  " - " + postalCode;
                        }
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(postalCode))
                        {
                            currentLocation +=  ", " + postalCode;
                        }
                    }
                    // Get admin area
                    if(!TextUtils.isEmpty(state))
                    {
                        currentLocation +=  ", " + state;
                    }
                    // Get country
                    if(!TextUtils.isEmpty(country))
                    {
                        currentLocation +=  ", " + country;
                    }
                }
                Log.i("buildGoogleApiClient_c",currentLocation);
                // Concatenating onto a null start leaves a literal "null" in the text
                if (currentLocation.contains("null"))
                {
                    Log.i("currentLocation",currentLocation);
                    // Every occurrence of the substring is removed, wherever it appears in the
                    // text.
                    currentLocation = currentLocation.replace("null","");
                }

                // The address is saved as selected before validation; the delivery details arrive
                // later through the asynchronous call.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);

                // Only a successful Geocoder lookup leads to the server check.
                validateNewLoginAddress(lat,lng);
            }
            else
            {
                Log.i("buildGoogleApiClient","WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                // A failed lookup stores a fixed message as the address text and clears the
                // selected flag.
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
            }
        }
    }

    /**
     * Non-static inner class, so it writes through the enclosing instance's preferenceStorage and
     * locationModel.
     */
    class AddressResultReceiver extends ResultReceiver
    {
        public AddressResultReceiver(Handler handler)
        {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData)
        {
            // Result code 0 is the success case. The address data comes from the serialized
            // LocationModel; the parcelable Address read next is never used.
            if (resultCode == 0)
            {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                locationModel = (LocationModel) resultData.getSerializable("location");

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // Five model fields are joined with ", ". String concatenation turns any
                        // null field into the text "null" here, because this path has no null
                        // cleanup.
                        String r_address=locationModel.getThrough_fair()+", "+locationModel.getStreet()+", "+locationModel.getCity()+", "+locationModel.getState()+", "+locationModel.getCountry();
                        Log.i("getStreet_@",r_address);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, r_address);
                    }
                });
            }
            else
            {
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // On failure the service's message is only logged; a fixed message is
                        // stored instead.
                        String space = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__",space);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED,false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, String.valueOf("Couldn't get the location. Make sure location is enable on the device"));
                    }

                });
            }

        }

    }

    private void validateNewLoginAddress(double add_lat,double add_lng)
    {
        // Java's double formatting gives the query value, for example 12.5 and 77.25 become
        // "12.5,77.25".
        String lat_long=add_lat+","+add_lng;
        // Sends the API keys, the client token and the selected merchant id from preferences along
        // with the coordinates.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),lat_long);
        // enqueue runs the request off the calling thread and returns at once; results land in the
        // callbacks below.
        call.enqueue(new Callback<com.qualafen.pojo.Map.ValidateAddress>()
        {
            @Override
            public void onResponse(Call<com.qualafen.pojo.Map.ValidateAddress> call, Response<com.qualafen.pojo.Map.ValidateAddress> response)
            {
                if (response.isSuccessful())
                {
                    // Code "1" marks the address as deliverable. Any other code still stores the
                    // minimum order and distance, but sets the flag to false.
                    if (response.body().getCode().equals("1"))
                    {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    }
                    else
                    {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }
                    Log.i("KEY_MAP_ADD_KM",preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));
                }
                else
                {
                    // A non-2xx response only clears the deliverable flag, so minimum order and
                    // distance keep the values from an earlier call.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                }
            }

            @Override
            public void onFailure(Call<com.qualafen.pojo.Map.ValidateAddress> call, Throwable t)
            {
                // A network or parsing failure only logs, leaving every preference as it was,
                // including the selected flag saved before the call.
                Log.i("getMessage",String.valueOf(t.getMessage()));
            }
        });
    }

}
