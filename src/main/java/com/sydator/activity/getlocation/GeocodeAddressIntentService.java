/*
 * Looks up one address for each incoming intent and sends the outcome back through the
 * ResultReceiver carried in that intent. The fetch-type extra picks the lookup: a forward search
 * by address name, or a reverse search from latitude and longitude. On failure the receiver gets
 * the failure code, an error message and a null address. On success it gets the first address's
 * lines joined by the line separator, the Address itself, and a LocationModel filled from the
 * result. The receiver field is read from the intent after the lookup and before delivery, because
 * deliverResultToReceiver uses that field.
 */
package com.sydator.activity.getlocation;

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

    private static final String TAG                    = "GEO_ADDY_SERVICE";
    /**
     * Assigned from each intent's RECEIVER extra just before any result is delivered, so it always
     * points at the current request's receiver when deliverResultToReceiver runs.
     */
    protected ResultReceiver    resultReceiver;
    /**
     * Replaced with a fresh instance for every intent it handles. The setters below
     * only overwrite a field when that Address value is present.
     */
    public LocationModel locationModel = new LocationModel();

    /**
     * Constructor
     */
    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    /**
     * Runs the service
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG,"onHandleIntent");
        // A new model for each request, so fields missing from this address cannot keep values
        // from an earlier request.
        locationModel = new LocationModel();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // An empty message means no error has been recorded yet; the not-found branch below uses
        // that to choose "Not Found" over an exception's message.
        String errorMessage = "";
        // Stays null when a lookup throws or the fetch type is unknown; a null list and an empty
        // list both take the failure path.
        List<Address> addresses = null;
        // Get the fetchType from the intent
        int fetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);
        Log.e(TAG,"fetchType == "+fetchType);

        // Based on fetchType call the appropriate Geocoder method
        if (fetchType == Constants.USE_ADDRESS_NAME) {
            // Get the address name from the intent
            String addressName     = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);
            try {
                // Call the synchronous getFromLocationName() method
                // by passing in the user's address name
                addresses = geocoder.getFromLocationName(
                        // user input
                        addressName,
                        // Fetch only one address
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, ioException);
            }
        } else if (fetchType == Constants.USE_ADDRESS_LOCATION) {
            // Get the lat, lng from the intent
            double addressLatitude  = intent.getDoubleExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA,0);
            // Missing coordinate extras default to 0, so a request without them does a reverse
            // lookup of (0, 0) rather than failing early.
            double addressLongitude = intent.getDoubleExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA,0);
            try {
                // Call the synchronous getFromLocation() method
                // by passing in the lat, long
                addresses = geocoder.getFromLocation(
                        // user input
                        addressLatitude,
                        addressLongitude,
                        // Fetch only one address
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + addressLatitude + ", Longitude = " +
                        addressLongitude, illegalArgumentException);
            }
        } else {
            // Also reached when FETCH_TYPE_EXTRA is absent, because its default of 0 matches
            // neither fetch type.
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }
        // Get the results receiver passed to this service
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);
        // Handle the results
        // Handle case where no address was found
        if (addresses == null || addresses.size()  == 0) {
            // Keeps the more specific message from a caught exception or an unknown type; only a
            // lookup that ran and returned nothing is reported as "Not Found".
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // The model passed here is still the empty one created at the start of this request.
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage, null,locationModel);
        } else {
            // Fill the location model from every address found
            for (Address address : addresses) {
                // Used only for logging: lines "A" and "B" give " --- A --- B"; with no address
                // lines the loop body does not run.
                String addressFragments = "";
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments = addressFragments + " --- " + address.getAddressLine(i);
                }
                Log.e(TAG + "Hello", addressFragments);

                // Resetting street to empty before appending the sub-locality means street holds
                // just this address's sub-locality, or stays empty if it has none.
                locationModel.setStreet("");
                if(address.getPremises() !=null) {
                    Log.e(TAG,""+address.getPremises());


                }else {
                    Log.e(TAG,"address.getPremises() null");
                }
                // Premises is only logged; the model's street fields come from the thoroughfare
                // and sub-locality.
                if(address.getThoroughfare() !=null) {
                    Log.e(TAG,""+address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());


                }else {
                    Log.e(TAG,"address.getFeatureName() null");
                }

                if(address.getSubLocality() !=null) {
                    Log.e(TAG,""+address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet() + address.getSubLocality());
                    Log.e(TAG,""+locationModel.getStreet());

                }else {
                    Log.e(TAG+"Street","address.getSubLocality() null");
                }
                if(address.getLocality() !=null) {
                    Log.e(TAG,""+address.getLocality());
                    locationModel.setCity(address.getLocality());

                }else {
                    Log.e(TAG,"address.getLocality() null");
                    // City falls back to the sub-admin area when locality is missing; if both are
                    // missing, city keeps the model's prior value.
                    if(address.getSubAdminArea() !=null) {
                        Log.e(TAG,""+address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());

                    }else {
                        Log.e(TAG,"address.getSubAdminArea() null");
                    }
                }
                if(address.getAdminArea() !=null) {
                    Log.e(TAG,""+address.getAdminArea());
                    locationModel.setState(address.getAdminArea());

                }else {
                    Log.e(TAG,"address.getAdminArea() null");
                }
                if(address.getCountryName() !=null) {
                    Log.e(TAG,""+address.getCountryName());
                    locationModel.setCountry(address.getCountryName());

                }else {
                    Log.e(TAG,"address.getCountryName() null");
                }
                if(address.getCountryCode() !=null) {
                    Log.e(TAG,""+address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());

                }else {
                    Log.e(TAG,"address.getCountryCode() null");
                }
                if(address.getPostalCode() !=null) {
                    Log.e(TAG,""+address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());

                }else {
                    Log.e(TAG,"address.getPostalCode() null");
                }
                // Coordinates are stored as text by string concatenation, so a latitude of 12.5 is
                // saved as "12.5".
                if(address.hasLatitude() !=false) {
                    Log.e(TAG,""+address.getLatitude()+"");
                    locationModel.setLatitude(address.getLatitude()+"");

                }else {
                    Log.e(TAG,"address.getLatitude() null");
                }
                if(address.hasLongitude() !=false) {
                    Log.e(TAG,""+address.getLongitude()+"");
                    locationModel.setLongitude(address.getLongitude()+"");

                }else {
                    Log.e(TAG,"address.getLongitude() null");
                }

            }
            // Get the first address
            Address address = addresses.get(0);
            // The message is built from the first address only, while the model above was filled
            // from every returned address, with later ones overwriting earlier ones.
            ArrayList<String> addressFragments = new ArrayList<String>();
            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));

            }
            Log.i(TAG, "Address Found");
            // For lines "X" and "Y" the message is "X", a line separator, then "Y".
            deliverResultToReceiver(Constants.SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments), address,locationModel);
        }
    }

    /**
     * Delivers the results back to the receiver
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        // The bundle holds the model under "location", the Address (null on failure) and the
        // message; the result code tells the receiver which case it is.
        Bundle bundle = new Bundle();

        bundle.putSerializable("location",locationModel);
        bundle.putParcelable(Constants.RESULT_ADDRESS, address);
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        // The intent must carry a RECEIVER extra, because the result is sent through this field.
        resultReceiver.send(resultCode, bundle);
    }
}
