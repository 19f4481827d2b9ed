/*
 * Runs a geocoding lookup for each incoming intent on the IntentService worker thread and reports
 * the outcome to a ResultReceiver carried in the same intent. The lookup goes forward from a place
 * name or in reverse from a latitude and longitude pair. onHandleIntent resets the shared
 * locationModel and picks the lookup from the fetch-type extra. It then copies the fields of each
 * returned Address into the model, and deliverResultToReceiver packs the model, the first address
 * and a message into a Bundle. Result code 0 means at least one address came back; code 1 carries
 * an error text, a null address and the freshly reset model.
 */
package com.galralor.activity.getlocation;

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
     * Assigned from the intent extra before either delivery call, because deliverResultToReceiver
     * sends through this field.
     */
    protected ResultReceiver resultReceiver;
    /**
     * One model per intent, replaced at the start of each request. Each setter below runs
     * only when its source value is non-null, so a field the current lookup does not supply keeps
     * the model's default value.
     */
    public LocationModel locationModel = new LocationModel();

    /**
     * The name passed to super becomes the name of the worker thread that IntentService runs
     * onHandleIntent on.
     */
    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e(TAG, "onHandleIntent");
        locationModel = new LocationModel();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // An empty message means no error has been recorded yet; the no-result branch below relies
        // on this to choose between a specific failure text and "Not Found".
        String errorMessage = "";

        List<Address> addresses = null;


        // A missing extra defaults to 0, which falls through to the "Unknown Type" branch and then
        // to a failure result.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);
        Log.e(TAG, "fetchType == " + fetchType);
        // 1: look up by location name, 2: look up by coordinates
        if (fetchType == 1) {
            String name = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");

            try {

                // maxResults of 1 means the list holds at most one address.
                addresses = geocoder.getFromLocationName(name, 1);

            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, ioException);
            }
        } else if (fetchType == 2) {
            // Missing coordinate extras default to 0, giving the point 0,0, which is in range and
            // so raises no IllegalArgumentException.
            double lat = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            double lng = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);

            try {

                // Geocoder throws IllegalArgumentException when latitude is outside -90..90 or
                // longitude is outside -180..180; that case is caught below.
                addresses = geocoder.getFromLocation(lat, lng, 1);

            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + lat + ", Longitude = " + lng, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // Get the results receiver passed to this service through an extra.
        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // A message already set by a catch block or the unknown-type branch is kept. For
            // example, an IOException reports "Service not available" rather than "Not Found".
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // result code 1: failure
            deliverResultToReceiver(1, errorMessage, null,locationModel);
        } else {
            // Each address overwrites the model's fields, so if several came back the last one
            // would win; with maxResults 1 there is only one.
            for (Address address : addresses) {

                String outputAddress = "";

                // Line indices run from 0 to getMaxAddressLineIndex inclusive; that index is -1
                // when the address has no lines, so the loop then runs zero times.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    outputAddress += " --- " + address.getAddressLine(i);
                }

                Log.e(TAG + "Hello", outputAddress);
                // Street is cleared before the sub-locality is appended, so it ends as exactly the
                // sub-locality or as an empty string, never as text carried over from an earlier
                // pass.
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
                    locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                    Log.e(TAG, locationModel.getStreet());
                } else {
                    Log.e(TAG + "Street", "address.getSubLocality() null");
                }

                // City prefers locality and falls back to the sub-admin area; when both are null,
                // city keeps the model's default.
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

                // Coordinates are stored as strings by concatenating with "", so 12.97 becomes
                // "12.97"; without a latitude, the field keeps its default.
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


            // The text and Address sent back come from the first entry, while the model reflects
            // the last loop pass; with one result these are the same.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // The lines are joined with the platform line separator, so lines "A" and "B" become
            // "A\nB" on Android.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            // result code 0: success
            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments), address,locationModel);
        }
    }

    /**
     * The model is stored under "location", the Address under the result-address key and the text
     * under the result-data key, and then code and bundle are sent together. The address is null
     * on failure.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address,LocationModel locationModel) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("location",locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }
}
