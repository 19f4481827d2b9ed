/*
 * Runs one geocoding lookup per incoming intent on the IntentService worker thread.
 * FETCH_TYPE_EXTRA picks a lookup by place name or by latitude/longitude, and Geocoder is asked
 * for at most one match. The match's fields are copied into a fresh LocationModel, and its address
 * lines are joined into the reply message. onHandleIntent stores the caller's ResultReceiver in a
 * field before calling deliverResultToReceiver, which packs the model, Address and message into a
 * Bundle sent with a success or failure code.
 */
package com.zalratra.activity.getlocation;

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

    protected ResultReceiver resultReceiver;
    /**
     * Replaced at the start of each request, so this initial instance is not the one that gets
     * delivered.
     */
    public LocationModel locationModel=new LocationModel();

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) { // Nothing is returned here; the result is sent back through the ResultReceiver.
        Log.e(TAG,"onHandleIntent");
        // A new model per intent stops values from an earlier lookup appearing in this reply when
        // the new address lacks those fields.
        locationModel = new LocationModel();

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String errorMessage = "";
        int fetchType;
        List<Address> addresses = null;
        // A missing extra defaults to 0, which matches neither fetch type and ends in the "Unknown
        // Type" failure.
        fetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);
        Log.e(TAG,"fetchType == "+fetchType);
        if (fetchType == Constants.USE_ADDRESS_NAME) {
            String name = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);
            try {
                // maxResults of 1 means the list holds at most one Address, so the loop below runs
                // at most once.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }
        } else if (fetchType == Constants.USE_ADDRESS_LOCATION) {
            // Missing coordinate extras default to 0, so the lookup runs for the point 0,0 rather
            // than failing here.
            double latitude = intent.getDoubleExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA, 0);
            double longitude = intent.getDoubleExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA, 0);
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " +
                        longitude, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }
        // Read after the lookup because every branch, success or failure, ends by sending through
        // this receiver.
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // An error set by a catch or the unknown-type branch is kept; only an empty result with no
        // error becomes "Not Found". For example, an IOException sends FAILURE_RESULT, "Service
        // not available", a null Address and an empty model.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage, null,locationModel);
        } else {

            for (Address address : addresses) {
                // This string of address lines is used only for the log line below.
                String se="";
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    se+=" --- " + address.getAddressLine(i);
                }
                Log.e(TAG+"Hello", se);

                // Reset first so the street ends up as either "" or exactly the sub-locality;
                // premises are only logged.
                locationModel.setStreet("");
                if (address.getPremises() != null) {
                    Log.e(TAG, address.getPremises());

                } else {
                    Log.e(TAG, "address.getPremises() null");
                }

                if (address.getThoroughfare() != null) {
                    Log.e(TAG, address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());
                }else
                {
                    Log.e(TAG, "address.getFeatureName() null");
                }

                if (address.getSubLocality() != null) {
                    Log.e(TAG, address.getSubLocality());
                    // Because the street was just reset to "", appending a sub-locality "North
                    // Ward" stores "North Ward".
                    locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                    Log.e(TAG,locationModel.getStreet());
                } else {
                    Log.e(TAG+"Street", "address.getSubLocality() null");
                }

                if (address.getLocality() != null) {
                    Log.e(TAG, address.getLocality());
                    locationModel.setCity(address.getLocality());
                } else {
                    Log.e(TAG, "address.getLocality() null");
                    // Fall back to the sub-admin area when no locality is known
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
                    // Coordinates are stored as text: a latitude of 12.5 becomes "12.5".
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

            // The first match supplies the message and the Address parcel; with maxResults 1 it is
            // also the match the model was filled from.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // getMaxAddressLineIndex is -1 when there are no lines, so the message is empty; two
            // lines "A" and "B" are joined as "A", the platform line separator, then "B".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i(TAG, "Address Found");
            deliverResultToReceiver(Constants.SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments),address,locationModel);
        }
    }

    /**
     * The model always goes under the literal key "location", and the Address is null on failure,
     * so receivers must check the result code before using it.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        bundle.putParcelable(Constants.RESULT_ADDRESS, address);
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        // Uses the receiver stored by onHandleIntent for the current intent.
        resultReceiver.send(resultCode, bundle);
    }
}
