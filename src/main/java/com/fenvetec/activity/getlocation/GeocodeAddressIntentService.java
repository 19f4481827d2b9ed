/*
 * Resolves either a place name or a latitude/longitude pair into one Address on the IntentService
 * worker thread, then reports back through a ResultReceiver taken from the intent. onHandleIntent
 * picks the lookup from an integer extra and records an error text for each failure. It copies the
 * address parts into a fresh LocationModel and hands everything to deliverResultToReceiver, which
 * packs a Bundle and sends it with code 0 on success or 1 on failure. The receiver extra has to be
 * present, because both outcomes end in a send on it.
 */
package com.fenvetec.activity.getlocation;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An IntentService subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class GeocodeAddressIntentService extends IntentService {

    private static final String TAG = "GEO_ADDY_SERVICE";
    /**
     * Read from the intent on every call, after the lookup, and used only by
     * deliverResultToReceiver.
     */
    protected ResultReceiver resultReceiver;
    /**
     * Replaced with a fresh instance at the start of each intent, so no field carries over from
     * an earlier lookup.
     */
    public  LocationModel locationModel=new LocationModel();

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG,"onHandleIntent");
        locationModel = new LocationModel();
        // Names and address lines come back in the device's default locale.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Stays empty unless a branch below records a failure, so the empty check later tells a
        // failed lookup apart from one that simply matched nothing.
        String errorMessage = "";
        List<Address> addresses = null;
        // A missing extra reads as 0, which falls through to the "Unknown Type" branch.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);
        Log.e(TAG,"fetchType == "+fetchType);
        // 1 = look up by address name, 2 = look up by coordinates
        if (fetchType == 1) {
            String name =
                    intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");

            try {
                // Asks for at most one match, so the list below holds zero or one entries.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }
        } else if (fetchType == 2) {
            // Missing coordinate extras default to 0, which is still a valid point, so the lookup
            // runs instead of failing.
            double latitude = intent.getDoubleExtra(
                    "com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            double longitude = intent.getDoubleExtra(
                    "com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);

            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " +
                        longitude, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // Read after the lookup, so the success path and the failure path both send to this same
        // receiver.
        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // Failure path: an empty result with no recorded error becomes "Not Found", otherwise the
        // earlier message such as "Service not available" is kept. No Address is sent, and the
        // model holds no parsed fields.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(1, errorMessage, null,locationModel);
        } else {


            // Each match writes into the same model fields, so with several matches the last would
            // win; with maxResults 1 only the first is ever seen.
            for (Address address : addresses) {
                String output = "";
                for(int i=0; i<=address.getMaxAddressLineIndex(); i++){
                    output = output + " --- " + address.getAddressLine(i);
                }
                Log.e(TAG+"Hello",output);
                // Street is reset before the sub-locality is appended, so it ends up as just the
                // sub-locality, or empty when there is none.
                locationModel.setStreet("");

               if (address.getPremises() != null){
                   Log.e(TAG,address.getPremises());
               }else {
                   Log.e(TAG,"address.getPremises() null");
               }
                if (address.getThoroughfare() != null){
                    Log.e(TAG,address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());
                }else {
                    Log.e(TAG,"address.getFeatureName() null");
                }



                if (address.getSubLocality() != null){ Log.e(TAG,address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                    Log.e(TAG,locationModel.getStreet());
                }else {
                    Log.e(TAG+"Street","address.getSubLocality() null");
                }



                // City falls back to the sub-admin area: a null locality with sub-admin area "X"
                // gives city "X", and both null leaves city unset.
                if (address.getLocality() != null){
                    Log.e(TAG,address.getLocality());
                    locationModel.setCity(address.getLocality());
                }else {
                    Log.e(TAG,"address.getLocality() null");
                    if (address.getSubAdminArea() != null){
                        Log.e(TAG,address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    }else {
                        Log.e(TAG,"address.getSubAdminArea() null");
                    }

                }


                if (address.getAdminArea() != null){
                    Log.e(TAG,address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                }else {
                    Log.e(TAG,"address.getAdminArea() null");
                }
                if (address.getCountryName() != null){
                    Log.e(TAG,address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                }else {
                    Log.e(TAG,"address.getCountryName() null");
                }
                if (address.getCountryCode() != null){
                    Log.e(TAG,address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                }else {
                    Log.e(TAG,"address.getCountryCode() null");
                }
                if (address.getPostalCode() != null){
                    Log.e(TAG,address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                }else {
                    Log.e(TAG,"address.getPostalCode() null");
                }
                // Coordinates are stored as strings, so 12.5 becomes "12.5".
                if (address.hasLatitude()){
                    Log.e(TAG,address.getLatitude()+"");
                    locationModel.setLatitude( address.getLatitude()+"");
                }else {
                    Log.e(TAG,"address.getLatitude() null");
                }
                if (address.hasLongitude()){
                    Log.e(TAG,address.getLongitude()+"");
                    locationModel.setLongitude( address.getLongitude()+"");
                }else {
                    Log.e(TAG,"address.getLongitude() null");
                }
            }

            // The message text is the first match's address lines joined by the platform line
            // separator, so lines "A" and "B" arrive as A, a line break, then B.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i(TAG, "Address Found");
            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments),address,locationModel);
        }
    }

    /**
     * Puts the model under "location", the Address (null on failure) and the message into one
     * Bundle and sends it with the given code; the model put in is the service's locationModel
     * field, which onHandleIntent filled for this intent.
     */
    private void deliverResultToReceiver(int resultCode, String message,Address
            address,LocationModel locationModelNow) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }
}
