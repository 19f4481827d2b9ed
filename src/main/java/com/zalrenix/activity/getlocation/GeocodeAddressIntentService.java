/*
 * Turns a place name or a latitude/longitude pair into an address on the IntentService worker
 * thread, and reports back through a ResultReceiver that the caller puts in the Intent.
 * onHandleIntent picks the lookup from FETCH_TYPE_EXTRA and asks Geocoder for at most one match.
 * It copies the parts of any match into the locationModel field and hands everything to
 * deliverResultToReceiver. A thrown lookup error, an unknown type or no match ends in
 * FAILURE_RESULT with a message. A match ends in SUCCESS_RESULT with the joined address lines, the
 * Address and the model.
 */
package com.zalrenix.activity.getlocation;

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
     * Set from the incoming Intent in onHandleIntent and used by deliverResultToReceiver, so it
     * must be assigned before that method runs.
     */
    protected ResultReceiver resultReceiver;

    /**
     * Created once per service instance; onHandleIntent fills it field by field and sends it as
     * the serializable "location" entry.
     */
    public LocationModel locationModel=new LocationModel();

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e(TAG, "onHandleIntent");
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Stays empty unless a lookup throws or the fetch type is unknown. An empty message later
        // means there was no match, and it becomes "Not Found".
        String errorMessage = "";

        List<Address> addresses = null;

        // The default 0, used when the extra is absent, matches neither mode and lands in the
        // Unknown Type branch.
        int fetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);
        Log.e(TAG, "fetchType == " + fetchType);

        if (fetchType == Constants.USE_ADDRESS_NAME) {

            String name = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);

            try {
                // A maxResults of 1 means the list holds at most one entry, so the loop over
                // addresses below runs at most once.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }

        } else if (fetchType == Constants.USE_ADDRESS_LOCATION) {

            // Missing coordinates default to 0, so an absent extra still triggers a lookup at 0,0.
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

        // Read after the lookup whatever its outcome. Every path ends in deliverResultToReceiver,
        // which calls send on it, so callers must supply a ResultReceiver under RECEIVER.
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // A null list (a thrown error or an unknown type) and an empty list (no match) both report
        // failure. errorMessage keeps the more specific reason when one was set.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // No Address exists here, so the Bundle's RESULT_ADDRESS entry is null and the model
            // is sent as it stands.
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage, null,locationModel);
        } else {

            for (Address address : addresses) {
                // text is built only for the log line below.
                String text = "";
                for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                    text += " --- " + address.getAddressLine(i);
                }
                Log.e(TAG + "Hello", text);

                // Street is cleared before the sub-locality is appended, so it holds only this
                // address's sub-locality, or stays empty when that is null.
                locationModel.setStreet("");

                if(address.getPremises()!=null)
                {
                    Log.e(TAG,address.getPremises());
                }
                else
                {
                    Log.e(TAG,"address.getPremises() null");
                }


                if(address.getThoroughfare()!=null)
                {
                    Log.e(TAG,address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());
                }
                else
                {
                    Log.e(TAG,"address.getFeatureName() null");
                }

                if(address.getSubLocality()!=null)
                {
                    Log.e(TAG,address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                    Log.e(TAG, locationModel.getStreet());
                }
                else
                {
                    Log.e(TAG+"Street","address.getSubLocality() null");
                }

                if(address.getLocality()!=null)
                {
                    Log.e(TAG,address.getLocality());
                    locationModel.setCity(address.getLocality());
                }
                else
                {
                    Log.e(TAG,"address.getLocality() null");
                    // When locality is absent, the sub-admin area stands in as the city. If both
                    // are null, city is not set here.
                    if(address.getSubAdminArea()!=null)
                    {
                        Log.e(TAG,address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    }
                    else
                    {
                        Log.e(TAG,"address.getSubAdminArea() null");
                    }
                }

                if(address.getAdminArea()!=null)
                {
                    Log.e(TAG,address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                }
                else
                {
                    Log.e(TAG,"address.getAdminArea() null");
                }

                if(address.getCountryName()!=null)
                {
                    Log.e(TAG,address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                }
                else
                {
                    Log.e(TAG,"address.getCountryName() null");
                }

                if(address.getCountryCode()!=null)
                {
                    Log.e(TAG,address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                }
                else
                {
                    Log.e(TAG,"address.getCountryCode() null");
                }

                if(address.getPostalCode()!=null)
                {
                    Log.e(TAG,address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                }
                else
                {
                    Log.e(TAG,"address.getPostalCode() null");
                }

                // Coordinates are stored as strings through concatenation; for example, 12.5
                // becomes "12.5".
                if(address.hasLatitude())
                {
                    Log.e(TAG,address.getLatitude()+"");
                    locationModel.setLatitude(address.getLatitude()+"");
                }
                else
                {
                    Log.e(TAG,"address.getLatitude() null");
                }

                if(address.hasLongitude())
                {
                    Log.e(TAG,address.getLongitude()+"");
                    locationModel.setLongitude(address.getLongitude()+"");

                }
                else
                {
                    Log.e(TAG,"address.getLongitude() null");
                }
            }

            // Get the first address.
            Address address = addresses.get(0);

            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine and join them.
            // getMaxAddressLineIndex() returns the largest index, so it is inclusive.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }


            Log.i(TAG, "Address Found");
            // The message is the address lines joined by the platform line separator. For example,
            // lines "A" and "B" become "A\nB" on Android.
            deliverResultToReceiver(Constants.SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments),
                    address,locationModel);
        }
    }

    /**
     * Packs the model under "location", the Address under RESULT_ADDRESS and the message under
     * RESULT_DATA_KEY into one Bundle, then sends it with the result code. The receiver reads each
     * value back by these keys.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address,LocationModel locationModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        bundle.putParcelable(Constants.RESULT_ADDRESS, address);
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, bundle);
    }
}
