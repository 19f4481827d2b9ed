/*
 * Turns either a place name or a latitude/longitude pair from the intent into at most one Android
 * Geocoder address, copies its parts into a LocationModel and sends the result to the
 * ResultReceiver passed in the same intent. onHandleIntent picks the lookup by the fetch-type
 * extra and records any failure as a message. It then either reports code 1 with that message, or
 * builds the address text and reports code 0. deliverResultToReceiver packs the Bundle for both
 * paths. The model is a field of the service, so values set while handling one intent stay there
 * until a later address overwrites them.
 */
package com.privonex.activity.getlocation;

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
 * Resolves an address name or a latitude/longitude pair into an address and
 * reports it, together with a {@link LocationModel}, to the caller's {@link ResultReceiver}.
 */
public class GeocodeAddressIntentService extends IntentService {

    private final static String TAG = "GEO_ADDY_SERVICE";
    protected ResultReceiver resultReceiver;
    /**
     * Filled field by field from the geocoded address and sent with every result, including
     * failures, where it carries whatever it already held.
     */
    public LocationModel locationModel = new LocationModel();

    public GeocodeAddressIntentService() {
        // IntentService uses this name for its worker thread.
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        // Uses the device's default locale, so the returned names come in that language.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String errorMessage = "";

        List<Address> addresses = null;
        // A missing extra yields 0, which falls into the Unknown Type branch; addresses stays null
        // and code 1 is sent.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);
        Log.e(TAG, "fetchType == " + fetchType);
        // 1: look up by address name, 2: look up by latitude/longitude
        if (fetchType == 1) {
            String name = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");
            try {
                // Asks for one result. An IOException leaves addresses null and sets the message,
                // so the message is not replaced by Not Found later.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }

        } else if (fetchType == 2) {
            // Missing coordinates default to 0, which is a valid point, so the lookup still runs
            // at 0,0.
            double latitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            double longitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                errorMessage = "Service Not Available";

                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Geocoder throws IllegalArgumentException for a latitude outside -90..90 or a
                // longitude outside -180..180.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " +
                        longitude, illegalArgumentException);
            }
        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // The receiver is read only after the lookup, and every path below sends through it.
        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // An empty message means no exception happened, so the lookup simply returned nothing.
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(1, errorMessage, null, locationModel);
        } else {
            // If an address is found, send the address to the UI
            // Send it to the UI (Receiver)
            for (Address address : addresses) {
                String outputAddress = "";
                // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is
                // skipped and outputAddress stays empty; the text is only logged.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    outputAddress += " --- " + address.getAddressLine(i);
                }
                Log.e(TAG + "Hello", outputAddress);
                // Street is reset here, so the append below yields just the sub-locality, or stays
                // empty when there is none.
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


                // City falls back to the sub-admin area when the locality is missing; if both are
                // null the city keeps its previous value.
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

                // Coordinates are stored as strings, e.g. 12.5 becomes "12.5"; without a value the
                // field keeps its previous content.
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


            // The first address supplies the reply; with a one-result lookup, the loop above ran
            // once on this same address.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            // Lines are joined with the platform separator, so lines A and B arrive as A, newline,
            // B.
            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments),
                    address, locationModel);
        }
    }

    //Deliver the results to the resultReceiver.
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        // The model goes in as Serializable under "location" and the address as Parcelable, which
        // is null on the failure path; the receiver tells the two cases apart by resultCode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }

}
