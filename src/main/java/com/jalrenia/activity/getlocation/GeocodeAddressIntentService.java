/*
 * Runs one geocoding request per intent on the IntentService worker thread. It reads the fetch
 * type, asks Geocoder for at most one Address (by name or by latitude/longitude), copies that
 * address's fields into locationModel, and sends a Bundle to the ResultReceiver carried in the
 * same intent. An exception, an unknown type or an empty result sends FAILURE_RESULT with an error
 * message and a null address. Otherwise it sends SUCCESS_RESULT with the joined address lines and
 * the Address itself. locationModel is an instance field, so a field that one lookup does not
 * overwrite keeps the value an earlier intent set on the same service instance.
 */
package com.jalrenia.activity.getlocation;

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
 * An {@link IntentService} that geocodes a location name or a latitude/longitude
 * pair and delivers the result to a {@link ResultReceiver}.
 */
public class GeocodeAddressIntentService extends IntentService {


    private static final String TAG = "GEO_ADDY_SERVICE";
    /**
     * Set from each intent just before delivery. deliverResultToReceiver relies on it being
     * assigned.
     */
    protected ResultReceiver resultReceiver;

    /**
     * Filled in place by every successful lookup and sent with both success and failure results.
     */
    public LocationModel locationModel = new LocationModel();

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e(TAG, "onHandleIntent");

        // Stays empty unless a branch records an error. The no-result check below uses this to
        // keep a specific error rather than replacing it with "Not Found".
        String errorMessage = "";

        // Set up the Geocoder object
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // Create a list for storing the results
        List<Address> addresses = null;

        // Get Type of Requested Search
        int fetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);

        Log.e(TAG, "fetchType == " + fetchType);

        // A missing FETCH_TYPE_EXTRA reads as 0, matches neither constant, and ends in the
        // "Unknown Type" branch.
        if (fetchType == Constants.USE_ADDRESS_NAME) {

            // Get the address string name from the intent
            String name = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);

            // Attempt to get the Address list from geocoder
            try {
                // A maxResults of 1 means the list holds at most one Address. Only IOException is
                // caught here, so any other exception from the name lookup is not turned into an
                // error message.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException exception) {
                // Set the error string to a service not available exception
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, exception);
            }

        } else if (fetchType == Constants.USE_ADDRESS_LOCATION) {

            // Get lat and long as a double from intent
            double lat = intent.getDoubleExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA, 0.0d);
            // Missing coordinate extras default to 0.0, so the lookup runs at (0, 0) rather than
            // failing.
            double lon = intent.getDoubleExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA, 0.0d);

            // Try to get the Address List
            try {
                // Geocoder throws IllegalArgumentException for a latitude outside -90..90 or a
                // longitude outside -180..180. That case gets its own message, which includes the
                // values.
                addresses = geocoder.getFromLocation(lat, lon, 1);
            } catch (IOException ioException) {
                // Catch network or other IO Problems
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + lat + ", Longitude = " +
                        lon, illegalArgumentException);
            }

        }else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // Read after the lookup but before either delivery path, both of which send through it.
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // Handle case where no address was found
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // The failure result still carries locationModel, with whatever values it held from
            // earlier lookups.
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage, null, locationModel);
        } else {

            // Runs at most once because of the maxResults of 1. If more addresses were returned,
            // the last one's fields would win in locationModel.
            for (Address location : addresses) {

                String str = "";
                // getMaxAddressLineIndex returns -1 when the address has no lines, so this loop
                // then does nothing and str stays empty.
                for (int i = 0; i <= location.getMaxAddressLineIndex(); i++) {
                    str += " --- " + location.getAddressLine(i);
                }

                Log.e(TAG + "Hello",str);

                // Reset before appending, so street ends up as just the sub-locality (for example
                // "X" becomes "X") or as empty, never piling up values across requests.
                locationModel.setStreet("");

                if (location.getPremises() != null) {
                    Log.e(TAG, location.getPremises());
                } else {
                    Log.e(TAG, "address.getPremises() null");
                }

                if (location.getThoroughfare() != null) {
                    Log.e(TAG, location.getThoroughfare());
                    locationModel.setThrough_fair(location.getThoroughfare());
                } else {
                    Log.e(TAG, "address.getFeatureName() null");
                }

                if (location.getSubLocality() != null) {
                    Log.e(TAG, location.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet() + location.getSubLocality());
                    Log.e(TAG, locationModel.getStreet());

                } else {
                    Log.e(TAG + "Street", "address.getSubLocality() null");
                }

                // City falls back from locality to sub-admin area. If both are null, city keeps
                // its previous value.
                if (location.getLocality() != null) {
                    Log.e(TAG, location.getLocality());
                    locationModel.setCity(location.getLocality());
                } else {
                    Log.e(TAG, "address.getLocality() null");
                    if (location.getSubAdminArea() != null) {
                        Log.e(TAG, location.getSubAdminArea());
                        locationModel.setCity(location.getSubAdminArea());
                    } else {
                        Log.e(TAG, "address.getSubAdminArea() null");
                    }
                }

                if (location.getAdminArea() != null) {
                    Log.e(TAG, location.getAdminArea());
                    locationModel.setState(location.getAdminArea());
                } else {
                    Log.e(TAG, "address.getAdminArea() null");
                }

                if (location.getCountryName() != null) {
                    Log.e(TAG, location.getCountryName());
                    locationModel.setCountry(location.getCountryName());
                } else {
                    Log.e(TAG, "address.getCountryName() null");
                }

                if (location.getCountryCode() != null) {
                    Log.e(TAG, location.getCountryCode());
                    locationModel.setCountryCode(location.getCountryCode());
                } else {
                    Log.e(TAG, "address.getCountryCode() null");
                }

                if (location.getPostalCode() != null) {
                    Log.e(TAG, location.getPostalCode());
                    locationModel.setPincode(location.getPostalCode());
                } else {
                    Log.e(TAG, "address.getPostalCode() null");
                }

                // Coordinates are stored as strings by concatenation, for example 12.5 becomes
                // "12.5". If the address has no latitude or longitude, the old value remains.
                if (location.hasLatitude()) {
                    Log.e(TAG, location.getLatitude() + "");
                    locationModel.setLatitude(location.getLatitude() + "");
                } else {
                    Log.e(TAG, "address.getLatitude() null");
                }

                if (location.hasLongitude()) {
                    Log.e(TAG, location.getLongitude() + "");
                    locationModel.setLongitude(location.getLongitude() + "");
                } else {
                    Log.e(TAG, "address.getLongitude() null");
                }
            }

            // The receiver gets the first address as the Parcelable result.
            Address address = addresses.get(0);

            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for (int i = 0; i <=  address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            // Address lines are joined with the platform line separator, so lines "A" and "B"
            // become "A\nB" on Android.
            deliverResultToReceiver(Constants.SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments),address, locationModel);
        }
    }

        /**
         * Sends a resultCode and message to the receiver.
         */
        private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
            // The model goes under the literal key "location" as a Serializable. The address and
            // message use the keys from Constants, and the address may be null on failure.
            Bundle bundle = new Bundle();
            bundle.putSerializable("location",locationModel);
            bundle.putParcelable(Constants.RESULT_ADDRESS, address);
            bundle.putString(Constants.RESULT_DATA_KEY, message);
            // Throws if the intent carried no RECEIVER extra, because resultReceiver would then be
            // null.
            resultReceiver.send(resultCode, bundle);
        }

}
