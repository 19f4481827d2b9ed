/*
 * Turns either a place name or a latitude/longitude pair into a postal address with the platform
 * Geocoder, on the IntentService worker thread. The intent's fetch-type extra picks the lookup: 1
 * looks up a name and 2 looks up coordinates. Any other value is an error. The first result's
 * parts are copied into a fresh LocationModel, and its address lines are joined into a message.
 * The outcome goes back through the ResultReceiver carried in the same intent: code 0 with the
 * address, or code 1 with an error message and a null address. deliverResultToReceiver packs the
 * model, the address and the message into one Bundle for either outcome.
 */
package com.qualafen.activity.getlocation;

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
     * Read from the intent only after the lookup and before any delivery, so
     * deliverResultToReceiver always sees the receiver of the current request.
     */
    protected ResultReceiver resultReceiver;

    /**
     * Replaced at the start of every onHandleIntent, so parts found for an earlier request never
     * leak into the next result.
     */
    public LocationModel locationModel = new LocationModel();

    public GeocodeAddressIntentService() {

        // IntentService uses this name for its worker thread, which handles queued intents one at
        // a time.
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        locationModel = new LocationModel();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Starts empty so that, later on, an empty message means the lookup ran and found nothing,
        // while a non-empty one keeps the specific failure.
        String errorMessage = "";
        List<Address> addresses = null;
        // A missing extra defaults to 0, which falls through to the "Unknown Type" branch.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);
        Log.e(TAG, "fetchType == " + fetchType);
        if (fetchType == 1) {
            String name = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");
            try {
                // Asking for at most 1 result means the list later holds zero or one address.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException ioException) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, ioException);
            }
        } else if (fetchType == 2) {
            // Get the passed latitude and longitude from the caller
            double latitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            // Missing coordinate extras default to 0, so the lookup runs at (0, 0) rather than
            // failing.
            double longitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);
            try {
                // Geocoder throws IllegalArgumentException for a latitude outside -90..90 or a
                // longitude outside -180..180, which the second catch handles.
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
        // Get the result receiver so we can send the result back to the caller
        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // Check for addresses
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // Failure still sends the model, whose fields keep their defaults, together with a
            // null address.
            deliverResultToReceiver(1, errorMessage, null, locationModel);
        } else {    // if address found then we can deliver the result to receiver
            // With one result requested, this body fills the shared model once; its parts come
            // from the same address that is parcelled below.
            for (Address address : addresses) {
                String addressString = "";
                // The bound is inclusive; getMaxAddressLineIndex returns -1 when there are no
                // lines, so the loop is then skipped.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressString = addressString + " --- " + address.getAddressLine(i);
                }
                Log.e(TAG + "Hello", addressString);
                // Street is reset first so that the sub-locality is appended to an empty string;
                // for a sub-locality "Old Town", street becomes "Old Town".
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
                // City prefers the locality and falls back to the sub-admin area; if both are
                // null, city is left unset.
                if (address.getLocality() != null) {
                    Log.e(TAG, address.getLocality());
                    locationModel.setCity(address.getLocality());
                } else {
                    Log.e(TAG, "address.getLocality() null");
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
                // Coordinates are stored as text built by string concatenation, e.g. 12.5 becomes
                // "12.5"; without a value the field is not set.
                if (address.hasLatitude()) {
                    Log.e(TAG, address.getLatitude() + "");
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

            // Only the first result feeds the success message and the parcelled Address.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i(TAG, "Address Found");
            // Lines are joined with the platform line separator, so lines "A" and "B" become
            // "A\nB" on Android.
            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments), address, locationModel);
        }
    }

    /**
     * Both outcomes go through here with the same three keys; resultCode is 0 on success and 1 on
     * failure.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        // ResultReceiver.send runs the receiver's callback on its handler if it has one, otherwise
        // directly on this worker thread.
        resultReceiver.send(resultCode, bundle);
    }
}
