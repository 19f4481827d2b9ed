/*
 * Turns a request into a postal address lookup, either forward from a place name or reverse from
 * latitude and longitude, chosen by an integer fetch type in the intent. The geocoder's answer is
 * copied field by field into a LocationModel. Each outcome, found or not, is then sent back
 * through a ResultReceiver taken from the intent. The reply carries a result code plus a bundle
 * holding the model, the raw Address and a message. On success the message is the joined address
 * lines; on failure it is an error text.
 */
package com.ixvolin.activity.getlocation;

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

import static com.ixvolin.activity.getlocation.Constants.FAILURE_RESULT;
import static com.ixvolin.activity.getlocation.Constants.FETCH_TYPE_EXTRA;
import static com.ixvolin.activity.getlocation.Constants.LOCATION_LATITUDE_DATA_EXTRA;
import static com.ixvolin.activity.getlocation.Constants.LOCATION_LONGITUDE_DATA_EXTRA;
import static com.ixvolin.activity.getlocation.Constants.LOCATION_NAME_DATA_EXTRA;
import static com.ixvolin.activity.getlocation.Constants.RECEIVER;
import static com.ixvolin.activity.getlocation.Constants.RESULT_ADDRESS;
import static com.ixvolin.activity.getlocation.Constants.RESULT_DATA_KEY;
import static com.ixvolin.activity.getlocation.Constants.SUCCESS_RESULT;
import static com.ixvolin.activity.getlocation.Constants.USE_ADDRESS_LOCATION;
import static com.ixvolin.activity.getlocation.Constants.USE_ADDRESS_NAME;

/**
 * IntentService to process incoming requests for reverse and forward geocoding
 */
public class GeocodeAddressIntentService extends IntentService {

    private static final String TAG = "GEO_ADDY_SERVICE";
    /**
     * A fresh model is created for each intent, so no fields carry over from an earlier address.
     */
    public LocationModel locationModel = new LocationModel();
    protected ResultReceiver resultReceiver;

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        locationModel = new LocationModel();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Stays empty unless an exception or unknown type sets it, so the not-found check below
        // can tell "lookup ran but matched nothing" from a real error.
        String errorMessage = "";

        List<Address> addresses = null;

        // A missing or unexpected fetch type falls to the final else branch and ends as a failure
        // with "Unknown Type".
        int fetchType = intent.getIntExtra(FETCH_TYPE_EXTRA, 0);
        Log.e(TAG, "fetchType == " + fetchType);
        if (fetchType == USE_ADDRESS_NAME) {
            String name = intent.getStringExtra(LOCATION_NAME_DATA_EXTRA);

            try {
                // Asks for at most one match. The result list may still come back null or empty,
                // which is handled after the branches.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }
        } else if (fetchType == USE_ADDRESS_LOCATION) {
            // Absent coordinates default to 0,0. That is a valid point, so it is geocoded rather
            // than rejected.
            double latitude = intent.getDoubleExtra(LOCATION_LATITUDE_DATA_EXTRA, 0);
            double longitude = intent.getDoubleExtra(LOCATION_LONGITUDE_DATA_EXTRA, 0);

            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". Latitude = " + latitude + ", Longitude = " + longitude, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // Read after geocoding and used on both the failure and success paths to deliver the
        // reply.
        resultReceiver = intent.getParcelableExtra(RECEIVER);

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // An error message set earlier wins. Only a clean lookup with no matches is reported
            // as "Not Found".
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // Failure sends a null Address and the still-empty model created at the start of this
            // method.
            deliverResultToReceiver(FAILURE_RESULT, errorMessage, null, locationModel);
        } else {
            // Each address overwrites the model's fields in turn. A field the geocoder leaves null
            // keeps the value from an earlier address, or stays unset.
            for (Address address : addresses) {
                String outputAddress = "";
                // Runs from index 0 through getMaxAddressLineIndex() inclusive. That method
                // returns -1 when there are no lines, so the loop is then skipped.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    outputAddress += " --- " + address.getAddressLine(i);
                }
                Log.e(TAG + "Hello", outputAddress);
                // Resets street so the sub-locality append below starts from an empty string
                // rather than a previous value.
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
                    // Appends to the freshly reset street, so street ends up equal to the
                    // sub-locality alone.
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

                    // City falls back to the sub-admin area only when locality is missing. When
                    // both are null, city is not set.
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
                    // Coordinates are stored as strings by concatenation, e.g. latitude 12.5
                    // becomes "12.5".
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

            // The success message is built from the first address only, independent of the model
            // fields filled above.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i(TAG, "Address Found");
            // Lines are joined with the platform line separator, e.g. lines "A" and "B" become
            // "A\nB" on Android.
            deliverResultToReceiver(SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments), address, locationModel);
        }
    }

    /**
     * Packs the serializable model under the "location" key, the Address (null on failure) and the
     * message. It sends them with SUCCESS_RESULT (0) or FAILURE_RESULT (1).
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel loca) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", loca);
        bundle.putParcelable(RESULT_ADDRESS, address);
        bundle.putString(RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, bundle);
    }
}
