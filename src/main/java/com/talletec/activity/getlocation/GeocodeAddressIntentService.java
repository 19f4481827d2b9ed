/*
 * Resolves an intent into at most one postal address and sends the outcome back to the caller's
 * ResultReceiver. Fetch type 1 geocodes a place name and fetch type 2 reverse-geocodes a latitude
 * and longitude, both through the platform Geocoder. Any other type is recorded as an error. On
 * success the address parts are copied into a fresh LocationModel, and the result carries code 0,
 * the address lines and the Address. Otherwise the result carries code 1 and an error message.
 * IntentService handles intents one at a time on its worker thread, so the two mutable fields are
 * rebuilt for each intent.
 */
package com.talletec.activity.getlocation;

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
     * Read from the intent only after the lookup, and used by deliverResultToReceiver, so every
     * path must set it before a result is sent.
     */
    protected ResultReceiver resultReceiver;
    /**
     * Replaced at the start of each intent; a setter is called only when an address
     * supplies that value, so fields not supplied keep their default contents.
     */
    public LocationModel locationModel = new LocationModel();

    /**
     * IntentService uses this name for its worker thread.
     */
    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        // A new model for each intent keeps values from an earlier request out of this result.
        locationModel = new LocationModel();

        Geocoder mGeocoder = new Geocoder(this, Locale.getDefault());

        // Stays empty unless a branch records a failure; the empty check below relies on that to
        // tell a failed lookup from one that found nothing.
        String errorMessage = "";

        List<Address> addresses = null;

        // A missing extra gives 0, which falls through to the unknown-type branch.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA",0);

        Log.e(TAG, "fetchType == "+fetchType);

        if(fetchType == 1){

            String locName = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");

            try {
                // Geocoder may return null or an empty list when nothing matches; both cases are
                // handled after the branches.
                addresses = mGeocoder.getFromLocationName(
                        locName,
                        // Get just a single address.
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, ioException);
            }

        }else if(fetchType == 2){

            // Missing coordinates default to 0.0, which is still a valid position and is geocoded.
            double locLat = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA",0);
            double locLon = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);

            try {
                // Geocoder throws IllegalArgumentException when latitude is outside -90..90 or
                // longitude is outside -180..180.
                addresses = mGeocoder.getFromLocation(
                        locLat,
                        locLon,
                        // Get just a single address.
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + locLat +
                        ", Longitude = " +
                        locLon, illegalArgumentException);
            }
        }else{
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // Handle case where no address was found.
        if (addresses == null || addresses.size()  == 0) {
            // Keeps an earlier error message. For example, after an IOException the receiver gets
            // "Service not available" rather than "Not Found".
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // No Address is sent here, and the model only has its default contents.
            deliverResultToReceiver(1, errorMessage, null,locationModel);
        } else {

            // At most one address was requested, so this runs once at most. If more came back, a
            // later address would overwrite the model's fields.
            for(Address address : addresses){

                String addressLine = "";
                // getMaxAddressLineIndex is -1 when the address has no lines, so the inclusive
                // loop does not run.
                for(int i = 0; i<=address.getMaxAddressLineIndex(); i++){

                    addressLine = addressLine + " --- " + address.getAddressLine(i);
                }
                Log.e(TAG + "Hello", addressLine);
                // Street is reset before appending, so a sub-locality "X" yields "X" rather than
                // being added to an earlier value.
                locationModel.setStreet("");
                if (address.getPremises() != null) {
                    Log.e(TAG, address.getPremises());
                } else {
                    Log.e(TAG, "address.getPremises() null");
                }

                if (address.getThoroughfare() != null) {
                    Log.e(TAG, address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());
                } else {
                    Log.e(TAG, "address.getFeatureName() null");
                }

                if (address.getSubLocality() != null) {
                    Log.e(TAG, address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet() + address.getSubLocality());
                    Log.e(TAG, locationModel.getStreet());
                } else {
                    Log.e(TAG + "Street", "address.getSubLocality() null");
                }

                if (address.getLocality() != null) {
                    Log.e(TAG, address.getLocality());
                    locationModel.setCity(address.getLocality());
                } else {
                    Log.e(TAG, "address.getLocality() null");

                    // City falls back to the sub-admin area only when locality is null.
                    if (address.getSubAdminArea() != null) {
                        Log.e(TAG, address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    } else {
                        Log.e(TAG, "address.getSubAdminArea() null");
                    }
                }

                if (address.getAdminArea() != null) {
                    Log.e(TAG, address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                } else {
                    Log.e(TAG, "address.getAdminArea() null");
                }

                if (address.getCountryName() != null) {
                    Log.e(TAG, address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                } else {
                    Log.e(TAG, "address.getCountryName() null");
                }

                if (address.getCountryCode() != null) {
                    Log.e(TAG, address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                } else {
                    Log.e(TAG, "address.getCountryCode() null");
                }

                if (address.getPostalCode() != null) {
                    Log.e(TAG, address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                } else {
                    Log.e(TAG, "address.getPostalCode() null");
                }

                if (address.hasLatitude()) {
                    Log.e(TAG, address.getLatitude() + "");
                    // Coordinates are stored as text by concatenation; for example, 12.5 becomes
                    // "12.5".
                    locationModel.setLatitude(address.getLatitude() + "");
                } else {
                    Log.e(TAG, "address.getLatitude() null");
                }

                if (address.hasLongitude()) {
                    Log.e(TAG, address.getLongitude() + "");
                    locationModel.setLongitude(address.getLongitude() + "");
                } else {
                    Log.e(TAG, "address.getLongitude() null");
                }
            }

            // get first address from list
            Address address = addresses.get(0);

            // build array
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Inclusive bound, as in the logging loop above.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            // send result
            Log.i(TAG, "Address Found");
            // The lines are joined with the platform line separator, so "A" and "B" become "A" and
            // "B" on separate lines.
            deliverResultToReceiver(0, TextUtils.join(System.getProperty("line.separator"), addressFragments),address,locationModel);
        }
    }

    /**
     * Packs the model, the address (null on failure) and the message under fixed keys that the
     * receiver reads. resultReceiver must already be set from the intent.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }
}
