/*
 * Background geocoding worker. Each queued intent names a fetch type, and onHandleIntent asks
 * Android's Geocoder for at most one address, either from a place name or from a
 * latitude/longitude pair. The outcome is sent through deliverResultToReceiver to the
 * ResultReceiver carried in the same intent, as a Bundle holding a serializable LocationModel, the
 * Address and a message string. IntentService handles intents one at a time on a worker thread,
 * and the locationModel and resultReceiver fields are set anew for each intent before use.
 */
package com.garratra.activity.getlocation;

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

public class GeocodeAddressIntentService extends IntentService {

    private static final String TAG = "GEO_ADDY_SERVICE";
    /**
     * Taken from the RECEIVER extra of the intent being handled, and used by
     * deliverResultToReceiver on both the success and failure paths.
     */
    protected ResultReceiver resultReceiver;
    /**
     * Replaced with a fresh model for every intent this instance handles, so fields a result
     * leaves unset stay empty.
     */
    public LocationModel locationModel=new LocationModel();

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        locationModel = new LocationModel();

        // Create a Geo-Coder Instance
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String errorMessage = "";

        // This is going to store our results from what ever type of fetch we do and eventually pass to deliverResultToReceiver
        List<Address> addresses  = null;

        // Get Fetch Type
        int fetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);
        Log.e(TAG,"fetchType == "+fetchType);
        if(fetchType == Constants.USE_ADDRESS_NAME) {
            // Use the Address Name
            String name = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);
            try{
                // maxResults of 1 caps the list at one entry, so the copy loop below runs at most
                // once.
                addresses = geocoder.getFromLocationName(name, 1);
            }catch (IOException ioException) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, ioException);
            }

        }
        else if(fetchType == Constants.USE_ADDRESS_LOCATION) {
            // Use the Address Coordinates
            double latitude = intent.getDoubleExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA, 0);
            double longitude = intent.getDoubleExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA, 0);

             try {
                 addresses = geocoder.getFromLocation(latitude,longitude,1);
             }
             catch (IOException ioException){
                 errorMessage = "Service Not Available";
                 Log.e(TAG, errorMessage, ioException);
                 }

             catch (IllegalArgumentException illegalArgumentException){
                 errorMessage = "Invalid Latitude or Longitude Used";
                 Log.e(TAG, errorMessage + ". " +"Latitude = " + latitude + ", Longitude = " + longitude, illegalArgumentException);
            }

        }
        else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // Read after the lookup and before either delivery, so both branches below send to the
        // same receiver.
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // Handle case where no address was found.
        if (addresses == null || addresses.size()  == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // Failure still sends the model, empty for this request, with a null Address.
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage, null, locationModel);
        } else {


            // Copies each non-null component into the model; a component whose getter returns null
            // leaves that field as the fresh model had it.
            for(Address  address : addresses){
                String benu = "";
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    benu+=" --- "+ address.getAddressLine(i);
                }

                Log.e(TAG+"Hello", ""+benu);
                // Street is reset to empty and then can only gain the sub-locality, so it ends up
                // either empty or exactly the sub-locality text.
                locationModel.setStreet("");
                if(address.getPremises()!=null){
                    Log.e(TAG, ""+address.getPremises());

                }else{
                    Log.e(TAG, "address.getPremises() null");
                }


                if(address.getThoroughfare()!=null){
                    Log.e(TAG, ""+address.getThoroughfare());
                    locationModel.setThrough_fair(""+address.getThoroughfare());

                }else{
                    Log.e(TAG, "address.getFeatureName() null");
                }
                if(address.getSubLocality()!=null){
                    Log.e(TAG, ""+address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                    Log.e(TAG, ""+locationModel.getStreet());
                }else{
                    Log.e(TAG+"Street", "address.getSubLocality() null");
                }
                // City falls back to the sub-admin area; if both are null the city stays unset.
                if(address.getLocality()!=null){
                    Log.e(TAG, ""+address.getLocality());
                    locationModel.setCity(address.getLocality());

                }else{
                    Log.e(TAG, "address.getLocality() null");
                    if(address.getSubAdminArea()!=null){
                        Log.e(TAG, ""+address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    }else{
                        Log.e(TAG, "address.getSubAdminArea() null");
                    }
                }
                if(address.getAdminArea()!=null){
                    Log.e(TAG, ""+address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                }else{
                    Log.e(TAG, "address.getAdminArea() null");
                }
                if(address.getCountryName()!=null){
                    Log.e(TAG, ""+address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                }else{
                    Log.e(TAG, "address.getCountryName() null");
                }
                if(address.getCountryCode()!=null){
                    Log.e(TAG, ""+address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                }else{
                    Log.e(TAG, "address.getCountryCode() null");
                }
                if(address.getPostalCode()!=null){
                    Log.e(TAG, ""+address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                }else{
                    Log.e(TAG, "address.getPostalCode() null");
                }
                // Coordinates are stored as strings by concatenation, for example 12.97 becomes
                // "12.97"; hasLatitude keeps an unset value from being read.
                if(address.hasLatitude()){
                    Log.e(TAG, ""+address.getLatitude()+"");
                    locationModel.setLatitude(address.getLatitude()+"");

                }else{
                    Log.e(TAG, "address.getLatitude() null");
                }
                if(address.hasLongitude()){
                    Log.e(TAG, ""+address.getLongitude()+"");
                    locationModel.setLongitude(address.getLongitude()+"");
                }else {
                    Log.e(TAG, "address.getLongitude() null");
                }





            }



            // Get the first address
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            // Collect the address lines of the first result and join them.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            // Lines are joined with the platform line separator, so an address with lines A and B
            // arrives as two lines under RESULT_DATA_KEY.
            deliverResultToReceiver(Constants.SUCCESS_RESULT, TextUtils.join(System.getProperty("line.separator"), addressFragments), address, locationModel);
        }
    }


    /**
     * Puts the model under the literal key "location" rather than a Constants key, the Address
     * under RESULT_ADDRESS (null on failure) and the message under RESULT_DATA_KEY, then sends the
     * code. resultReceiver must already have been set by onHandleIntent.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel ) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        bundle.putParcelable(Constants.RESULT_ADDRESS ,address);
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, bundle);
    }


}
