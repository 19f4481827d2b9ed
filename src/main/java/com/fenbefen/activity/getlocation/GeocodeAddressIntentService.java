/*
 * Resolves a place into address details on the IntentService worker thread, working from either a
 * place name or a coordinate pair taken from the starting intent. The fetch-type extra selects the
 * path: 1 looks up the name, 2 looks up latitude and longitude, and any other value records an
 * error. Parts of the found address are copied into the shared locationModel field. The result
 * goes back through the ResultReceiver passed in the same intent. On success that is code 0 with
 * the joined address lines, the first Address and the model; otherwise it is code 1 with an error
 * message and a null Address.
 */
package com.fenbefen.activity.getlocation;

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
     * Filled in from the geocoded address and always sent with the result. Only street is reset
     * for each address; every other field is overwritten only when the matching address part is
     * non-null.
     */
    public LocationModel locationModel = new LocationModel();
    /**
     * Taken from the intent only after geocoding, and deliverResultToReceiver calls send on it, so
     * the caller must put this extra in every intent.
     */
    protected ResultReceiver resultReceiver;

    /**
     * This constructor is required, and calls the super
     * IntentService(String)
     * constructor with the name for a worker thread.
     */
    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        // Empty means no error was recorded; the not-found branch relies on this to choose between
        // the recorded error and "Not Found".
        String errorMessage = "";

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        // A missing extra yields 0, which falls through to the "Unknown Type" branch.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);

        Log.e(TAG, "fetchType == " + fetchType);

        if(fetchType == 1){

            // Asks for at most one match, so addresses holds zero or one entry.
            String name = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");
            try {
                // Using getFromLocationName() with the 'name' variable will
                // find the lat/long for the name provided.
               addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                // addresses stays null here, so the not-found branch below sends this message with
                // code 1.
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }
        }else if(fetchType == 2){

            // Missing coordinates default to 0, which is a valid point, so a lookup still runs
            // instead of failing.
            double latitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            double longitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);

            try {
                // Using getFromLocation() with the 'lat' and 'long' variables
                // will give you the address for the lat and long.  In this case
                // it should return the same address that was supplied if the
                // lat/long is correct.
      addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                // Geocoder rejects out-of-range values, for example latitude 95, and the values
                // used are logged with the message.
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " + longitude, illegalArgumentException);
            }
        }else{
            // Reached for fetch type 0 or any value other than 1 or 2; addresses stays null.
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // An error recorded during geocoding takes priority; "Not Found" is used only when the
            // lookup succeeded but returned nothing.
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // The model is still sent, carrying whatever values it already held.
            deliverResultToReceiver(1, errorMessage, null,locationModel);
        } else {
      /*addresses is your available address. Intialize LocationModel and retrive above address here */
          for(Address address:addresses){
              // Builds a log-only string, so two address lines "A" and "B" give " --- A --- B".
              String s="";
              for(int i=0;i<=address.getMaxAddressLineIndex();i++) {
                  s= s+" --- "+address.getAddressLine(i);
              }
              Log.e(TAG+"Hello", s);
              // Street is cleared first, so after the sub-locality is appended below it equals
              // just the sub-locality, for example "" + "Koregaon Park".
              locationModel.setStreet("");
              if (address.getPremises()!=null) {
                  Log.e(TAG, address.getPremises());
              }else{
                  Log.e(TAG, "address.getPremises() null");
              }
              if (address.getThoroughfare()!=null) {
                  Log.e(TAG, address.getThoroughfare());
                  locationModel.setThrough_fair(address.getThoroughfare());
              }else{
                  Log.e(TAG, "address.getFeatureName() null");
              }
              if (address.getSubLocality()!=null) {
                  Log.e(TAG, address.getSubLocality());
                  locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                  Log.e(TAG, locationModel.getStreet());
              }else{
                  Log.e(TAG+"Street", "address.getSubLocality() null");
              }
             if (address.getLocality()!=null) {
                Log.e(TAG, address.getLocality());
                 // City prefers the locality; the sub-admin area is used only when locality is
                 // null.
                 locationModel.setCity(address.getLocality());
             }else{
                 Log.e(TAG, "address.getLocality() null");
                 if (address.getSubAdminArea()!=null) {
                     Log.e(TAG, address.getSubAdminArea());
                     locationModel.setCity(address.getSubAdminArea());
                 }else{
                     Log.e(TAG, "address.getSubAdminArea() null");
                 }
             }
              if (address.getAdminArea()!=null) {
                  Log.e(TAG, address.getAdminArea());
                  locationModel.setState(address.getAdminArea());
              }else{
                  Log.e(TAG, "address.getAdminArea() null");
              }
              if (address.getCountryName()!=null) {
                  Log.e(TAG, address.getCountryName());
                 locationModel.setCountry(address.getCountryName());
              }else{
                  Log.e(TAG, "address.getCountryName() null");
              }
              if (address.getCountryCode()!=null) {
                  Log.e(TAG, address.getCountryCode());
                  locationModel.setCountryCode(address.getCountryCode());
              }else{
                  Log.e(TAG, "address.getCountryCode() null");
              }
              if (address.getPostalCode()!=null) {
                  Log.e(TAG, address.getPostalCode());
                  locationModel.setPincode(address.getPostalCode());
              }else{
                  Log.e(TAG, "address.getPostalCode() null");
              }
              if (address.hasLatitude()) {
                  Log.e(TAG, address.getLatitude()+"");
                  // Coordinates are stored as text through string concatenation, so 18.52 becomes
                  // "18.52".
                  locationModel.setLatitude(address.getLatitude()+"");
              }else{
                  Log.e(TAG, "address.getLatitude() null");
              }
              if (address.hasLongitude()) {
                  Log.e(TAG, address.getLongitude()+"");
                  locationModel.setLongitude(address.getLongitude()+"");
              }else{
                  Log.e(TAG, "address.getLongitude() null");
              }

          }

     // Only the first address feeds the message and the returned Address; with a maximum of 1
     // result it is also the only one.
     Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                // getMaxAddressLineIndex is inclusive, so the loop's <= covers every line, and an
                // index of -1 leaves the list empty.
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i(TAG, "Address Found");
            // Lines are joined with the platform line separator. An empty fragment list gives an
            // empty message that is still sent with code 0.
            deliverResultToReceiver(0, TextUtils.join(System.getProperty("line.separator"),addressFragments), address,locationModel);
        }
    }

    /**
     * Packs the model, the Address (null on failure) and the message into one Bundle under fixed
     * keys that the receiver must read back.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        Bundle locationBundle=new Bundle();
        locationBundle.putSerializable("location", locationModel);
        locationBundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        locationBundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, locationBundle);
    }

}
