/*
 * Turns a place name or a latitude/longitude pair into a street address with the platform
 * Geocoder, on the IntentService worker thread, and reports back through a ResultReceiver passed
 * in the intent. onHandleIntent picks the lookup from a fetch-type extra (1 looks up a name, 2
 * looks up coordinates) and records an error message if the lookup fails. It copies the found
 * address parts into a LocationModel. deliverResultToReceiver then bundles the model, the Address
 * and a message and sends code 0 when an address was found, or code 1 when none was.
 */
package com.zennorio.activity.getlocation;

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
 * An {@link IntentService} subclass that geocodes a location name or reverse-geocodes
 * a latitude/longitude pair on a separate handler thread and sends the result to a
 * {@link ResultReceiver}.
 */
public class GeocodeAddressIntentService extends IntentService {
      /**
       * Replaced with a fresh model at the start of each intent, so fields set for an earlier
       * request do not carry over into the next result.
       */
      public LocationModel locationModel=new LocationModel();
    /**
     * Assigned from the intent on every request before either send path runs, because
     * deliverResultToReceiver sends through this field.
     */
    protected ResultReceiver resultReceiver;

    private static final String TAG = "GEO_ADDY_SERVICE";

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG,"onHandleIntent");
        locationModel = new LocationModel();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        String errorMessage = "";
        List<Address> addresses = null;
        // A missing extra gives 0, which matches neither branch and ends in the "Unknown Type"
        // error with result code 1.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);

        Log.e(TAG,"fetchType == " + fetchType);
        if(fetchType == 1) {
            String locationName = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");

            try {
                //WE ONLY WANT A SINGLE ADDRESS, BUT YOU WILL NOTICE WE CAN GET MULTIPLE BACK FROM THIS REQUEST
                addresses = geocoder.getFromLocationName(locationName, 1);
            } catch (IOException ioException) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, ioException);
            }
        } else if(fetchType == 2) {
            // Missing coordinate extras default to 0, so the reverse lookup is then made for
            // latitude 0, longitude 0.
            double lat = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            double lon = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);

            //WE ONLY WANT A SINGLE ADDRESS, BUT YOU WILL NOTICE WE CAN GET MULTIPLE BACK FROM THIS REQUEST
            try {
                addresses = geocoder.getFromLocation(lat, lon, 1);
            } catch (IOException ioException) {
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + lat + ", Longitude = " +
                        lon, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // A message set by a caught exception is kept; only an empty list or null list with no
        // exception becomes "Not Found". The empty model and a null Address are still sent.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(1, errorMessage, null,locationModel);
        } else {
             // A part is copied into the model only when the Geocoder returned it, so a missing
             // part keeps whatever the new LocationModel holds by default.
             for (Address address : addresses) {
                String result = "";
                for (int i = 0;
                     i <= address.getMaxAddressLineIndex(); i++) {
                    result += " --- " + address.getAddressLine(i);
                }
                 Log.e(TAG+"Hello",result);
                 // Street is cleared first because the sub-locality is appended to the current
                 // street value below; a sub-locality "X" gives a street of "X".
                 locationModel.setStreet("");
                if(address.getPremises()!=null){
                    Log.e(TAG,address.getPremises());
                }else{
                    Log.e(TAG,"address.getPremises()"+" null");
                }
                if(address.getThoroughfare()!=null){
                    Log.e(TAG,address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());
                }else{
                    Log.e(TAG,"address.getFeatureName()"+" null");
                }
                if(address.getSubLocality()!=null){
                    Log.e(TAG,address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                    Log.e(TAG,locationModel.getStreet());
                }else{
                    Log.e(TAG+"Street","address.getSubLocality()"+" null");
                }
                if(address.getLocality()!=null){
                    Log.e(TAG,address.getLocality());
                    locationModel.setCity(address.getLocality());
                }else{
                    Log.e(TAG,"address.getLocality()"+" null");
                    // The city falls back to the sub-admin area only when the locality is null; if
                    // both are null, the city is left unset.
                    if(address.getSubAdminArea()!=null){
                        Log.e(TAG,address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    }else{
                        Log.e(TAG,"address.getSubAdminArea()"+" null");
                    }
                }
                if(address.getAdminArea()!=null){
                    Log.e(TAG,address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                }else{
                    Log.e(TAG,"address.getAdminArea()"+" null");
                }
                if(address.getCountryName()!=null){
                    Log.e(TAG,address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                }else{
                    Log.e(TAG,"address.getCountryName()"+" null");
                }
                if(address.getCountryCode()!=null){
                    Log.e(TAG,address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                }else{
                    Log.e(TAG,"address.getCountryCode()"+" null");
                }
                if(address.getPostalCode()!=null){
                    Log.e(TAG,address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                }else{
                    Log.e(TAG,"address.getPostalCode()"+" null");
                }
                if(address.hasLatitude()){
                    Log.e(TAG,address.getLatitude()+"");
                    // Coordinates are stored as text by string concatenation, so 12.5 becomes
                    // "12.5".
                    locationModel.setLatitude(address.getLatitude()+"");
                }else{
                    Log.e(TAG,"address.getLatitude()"+" null");
                }
                if(address.hasLongitude()){
                    Log.e(TAG,address.getLongitude()+"");
                        locationModel.setLongitude(address.getLongitude() + "");
                }else{
                    Log.e(TAG,"address.getLongitude()"+" null");
                }
            }

            // The message is built from the first address alone, with its lines joined by the
            // platform line separator; lines "A" and "B" give "A" and "B" on two lines.
            Address address = addresses.get(0);

            ArrayList<String> addressFragments = new ArrayList<>();

            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments),address,locationModel);
        }
    }


    /**
     * The bundle always carries all three keys: the serialized model, the Address (null on
     * failure) and the message text.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }
}
