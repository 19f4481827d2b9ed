/*
 * Turns either a place name or a latitude/longitude pair, both taken from the incoming Intent,
 * into an address using the platform Geocoder. The outcome goes to a ResultReceiver that the
 * caller put in the same Intent. onHandleIntent runs the lookup on the IntentService worker thread
 * and copies fields of the found address into the LocationModel field. deliverResultToReceiver
 * then packs that model, the Address and a message into a Bundle. When the lookup fails or finds
 * nothing, the result code is FAILURE_RESULT, the message gives the reason and the Address is
 * null.
 */
package com.jalrotor.activity.getlocation;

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
     * Assigned from the Intent during each onHandleIntent before any delivery.
     * deliverResultToReceiver reads this field, not a parameter.
     */
    protected ResultReceiver resultReceiver;
    /**
     * Created once per service instance and reused across intents handled by it. Any field that
     * the current address does not overwrite keeps the value it already held.
     */
    public LocationModel locationModel=new LocationModel();

    /**
     * IntentService uses this name for its worker thread.
     */
    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        // Creates a new Geocoder
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Stays empty unless a step fails. An empty message at the check below therefore means
        // there was no match rather than an error.
        String errorMessage = "";
        List<Address> addresses = null;
        // A missing extra yields 0, which matches neither fetch type and falls into the Unknown
        // Type branch.
        int fetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);
        Log.e(TAG, "fetchType == " + fetchType);

        if (fetchType == Constants.USE_ADDRESS_NAME) {
            String name = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);
            try {
                // Requests at most one match, so the address list below has zero or one entry.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }

        } else if(fetchType == Constants.USE_ADDRESS_LOCATION) {

            // Missing coordinate extras default to 0.
            double clickedLatitude =intent.getDoubleExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA, 0);
            double clickedLongitude = intent.getDoubleExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA, 0);

            try {
                addresses = geocoder.getFromLocation(clickedLatitude, clickedLongitude, 1);

            } catch (IOException ioException) {
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // The Geocoder raises this for a latitude outside -90..90 or a longitude outside
                // -180..180. Both values are logged.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + clickedLatitude + ", Longitude = " +
                        clickedLongitude, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // Read after the lookup. Every delivery path below depends on it.
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // A null list and an empty list are both failures. If no error text was set, the message
        // becomes Not Found.
        if (addresses == null || addresses.size() == 0) {

            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }

            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage, null,locationModel);

        } else {

            // At most one address was requested, so this loop runs at most once.
            for (Address address:
                 addresses) {
                // Builds " --- line0 --- line1 ..." for logging only.
                String addressWholeString = "";
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressWholeString = addressWholeString + " --- "+ address.getAddressLine(i);
                }
                Log.e(TAG+"Hello", addressWholeString);
                // Street is reset before the sub-locality is appended. It ends up as the
                // sub-locality alone, or empty if there is none.
                locationModel.setStreet("");
                if (address.getPremises()!=null)
                {
                    Log.e(TAG, address.getPremises());
                  }
                else
                {
                    Log.e(TAG, "address.getPremises() null");
                }
                if (address.getThoroughfare()!=null)
                {
                    Log.e(TAG, address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());
                }
                else
                {
                    Log.e(TAG, "address.getFeatureName() null");
                }
                if (address.getSubLocality()!=null)
                {
                    Log.e(TAG, address.getSubLocality());
                    String streetddress=locationModel.getStreet().toString();
                    locationModel.setStreet(streetddress+address.getSubLocality());
                    Log.e(TAG, locationModel.getStreet());
                }
                else
                {   Log.e(TAG+"Street", "address.getSubLocality() null");
                }
                // City comes from the locality, falling back to the sub-admin area. If both are
                // null, city keeps its earlier value.
                if (address.getLocality()!=null)
                {
                    Log.e(TAG, address.getLocality());
                    locationModel.setCity(address.getLocality());

                }
                else {
                    Log.e(TAG, "address.getLocality() null");
                    if (address.getSubAdminArea()!=null)
                    {
                        Log.e(TAG, address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());

                    }
                    else{
                        Log.e(TAG, "address.getSubAdminArea() null");
                    }
                }
                if (address.getAdminArea()!=null)
                {
                    Log.e(TAG, address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                }
                else
                {
                    Log.e(TAG, "address.getAdminArea() null");
                }
                if (address.getCountryName()!=null)
                {
                    Log.e(TAG, address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                }
                else
                {
                    Log.e(TAG, "address.getCountryName() null");
                }
                if (address.getCountryCode()!=null)
                {
                    Log.e(TAG, address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                }
                else
                {
                    Log.e(TAG, "address.getCountryCode() null");
                }
                if (address.getPostalCode()!=null)
                {
                    Log.e(TAG, address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                }
                else
                {
                    Log.e(TAG, "address.getPostalCode() null");
                }

                if (address.hasLatitude())
                {
                    Log.e(TAG, address.getLatitude()+"");
                    // Coordinates are stored as text by concatenating with an empty string, so
                    // 12.5 becomes "12.5".
                    locationModel.setLatitude(address.getLatitude()+"");

                }
                else
                {
                    Log.e(TAG, "address.getLatitude() null");
                }
                if (address.hasLongitude())
                {
                    Log.e(TAG, address.getLongitude()+"");
                    locationModel.setLongitude(address.getLongitude()+"");
                }
                else
                {
                    Log.e(TAG, "address.getLongitude() null");
                }
            }

            // The result message uses only the first address. Its address lines are joined with
            // the platform line separator, so lines "A" and "B" give "A\nB" on Unix-like systems.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            deliverResultToReceiver(Constants.SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments), address,locationModel);
        }
    }

    /**
     * The Bundle always gets the model, the Address and the message. On failure the Address is
     * null and the model holds whatever it had before. This must run after resultReceiver has been
     * assigned.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address,LocationModel locationModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", locationModel);
        bundle.putParcelable(Constants.RESULT_ADDRESS, address);
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, bundle);
    }
}
