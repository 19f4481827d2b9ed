/*
 * Looks up an address on the service's worker thread, either from a place name or from a
 * latitude/longitude pair, and reports back through a ResultReceiver that the caller puts in the
 * intent. onHandleIntent picks the lookup from an integer fetch-type extra (1 for a name, 2 for
 * coordinates) and copies the parts of each returned Address into the locationModel field. It then
 * calls deliverResultToReceiver with code 0 and the joined address lines on success, or code 1 and
 * an error message on failure. Because locationModel is a field, parts written while handling one
 * intent stay set for later intents on the same instance unless they are overwritten.
 */
package com.galdero.activity.getlocation;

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
     * Read from the intent on every call, before either delivery path runs;
     * deliverResultToReceiver sends through it.
     */
    protected ResultReceiver resultReceiver;
    /**
     * Serialized into every result bundle under "location", including failure results.
     */
    public LocationModel locationModel = new LocationModel();

    /**
     * The name is used for the IntentService worker thread; the system builds the service through
     * this no-arg constructor.
     */
    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e(TAG, "onHandleIntent");

        //Initialize the geocoder object
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Starts empty so the not-found check below can tell a lookup that failed with an error
        // from one that simply returned nothing.
        String errorMessage = "";
        // Stays null when the lookup throws or the type is unknown, so both of those cases reach
        // the failure branch.
        List<Address> addresses = null;

        //Check the extra value, here we can have two type of data
        //Retrive stored integer value
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);

        //Check the type of data is location or lat,long
        Log.e(TAG, "fetchType == " + fetchType);

        // A missing type extra defaults to 0, which falls through to "Unknown Type".
        if (fetchType == 1) {

            //Here we can have a location name
            String address = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");
            // At most one result is requested, and only IOException is handled on this path.
            try {

                //pass latlong or location to geocoder api
                addresses = geocoder.getFromLocationName(address, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, ioException);
            }

        } else if (fetchType == 2) {

            //Here we can have a latitude and longitude
            double latitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            // Missing coordinate extras default to 0.0, so a lookup is still attempted at 0,0.
            double longitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);

            // Geocoder rejects latitudes outside -90..90 and longitudes outside -180..180 with
            // IllegalArgumentException, which is caught below.
            try {

                //pass latlong or location to geocoder api
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " +
                        longitude, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        //Retrieve the receiver the result is delivered to
        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // An error already recorded is kept as the message; for example, an IOException sends
            // "Service not available" with code 1, and "Not Found" is used only when no error was
            // set.
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // Failure sends code 1, a null Address and the model as it currently stands.
            deliverResultToReceiver(1, errorMessage, null,locationModel);
        } else {
            // If an address is found, read its parts into locationModel

            for (Address address : addresses){
                // Built only for logging; an address with the lines "A" and "B" logs " --- A ---
                // B".
                String adressFragment = "";
                // The bound is inclusive, and getMaxAddressLineIndex returns -1 when there are no
                // lines, so the loop then runs zero times.
                for (int lineIndex = 0; lineIndex <= address.getMaxAddressLineIndex(); lineIndex++){
                    adressFragment += " --- " + address.getAddressLine(lineIndex);
                }

                Log.e(TAG + "Hello", adressFragment);
                // Street is reset before the sub-locality is appended, so it ends up holding only
                // this address's sub-locality, or "" if there is none.
                locationModel.setStreet("");
                if(address.getPremises() != null){
                    Log.e(TAG, address.getPremises());
                }else {
                    Log.e(TAG, "address.getPremises() null");
                }

                if(address.getThoroughfare() != null){
                    Log.e(TAG, address.getThoroughfare());
                    // The thoroughfare goes to its own field, not into street.
                    locationModel.setThrough_fair(address.getThoroughfare());
                }else {
                    Log.e(TAG, "address.getFeatureName() null");
                }



                if(address.getSubLocality() != null){
                    Log.e(TAG, address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet() + address.getSubLocality());
                    Log.e(TAG, locationModel.getStreet());
                }else {
                    Log.e(TAG + "Street", "address.getSubLocality() null");
                }

                // City falls back to the sub-admin area when the locality is missing; if both are
                // null, city keeps its previous value.
                if(address.getLocality() != null){
                    Log.e(TAG, address.getLocality());
                    locationModel.setCity(address.getLocality());
                }else {
                    Log.e(TAG, "address.getLocality() null");
                    if(address.getSubAdminArea() != null){
                        Log.e(TAG, address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    }else {
                        Log.e(TAG, "address.getSubAdminArea() null");
                    }





                }


                // Each setter runs only when its part is present, so a missing state, country,
                // code or postal code leaves the earlier value in place.
                if(address.getAdminArea() != null){
                    Log.e(TAG, address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                }else {
                    Log.e(TAG, "address.getAdminArea() null");
                }


                if(address.getCountryName() != null){
                    Log.e(TAG, address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                }else {
                    Log.e(TAG, "address.getCountryName() null");
                }




                if(address.getCountryCode() != null){
                    Log.e(TAG, address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                }else {
                    Log.e(TAG, "address.getCountryCode() null");
                }

                if(address.getPostalCode() != null){
                    Log.e(TAG, address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                }else {
                    Log.e(TAG, "address.getPostalCode() null");
                }

                if(address.hasLatitude()){
                    Log.e(TAG, address.getLatitude() + "");
                    // Coordinates are stored as strings by concatenation, e.g. 12.5 becomes
                    // "12.5".
                    locationModel.setLatitude(address.getLatitude() + "");
                }else {
                    Log.e(TAG, "address.getLatitude() null");
                }

                if(address.hasLongitude()){
                    Log.e(TAG, address.getLongitude() + "");
                    locationModel.setLongitude(address.getLongitude() + "");
                }else {
                    Log.e(TAG, "address.getLongitude() null");
                }


            }
            // The first address supplies the bundle's Address and message text; with one result
            // requested, this is the same address the loop just read.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // The lines are collected with the same inclusive bound and joined with the platform
            // line separator.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");

            //Now send the success response with resultCode and resultMessage
            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments), address,locationModel);
        }
    }

    // Deliver the result to the result receiver you set earlier.
    private void deliverResultToReceiver(int resultCode, String message, Address address,LocationModel locationModel) {
        // The receiver reads the model, the Address (null on failure) and the message from these
        // three keys.
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS",address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }
}
