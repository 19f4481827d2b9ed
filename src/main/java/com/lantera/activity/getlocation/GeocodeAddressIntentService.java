/*
 * Turns an address name, or a latitude/longitude pair from an intent, into Geocoder results on the
 * IntentService worker thread, and reports back through the ResultReceiver carried in the same
 * intent. onHandleIntent picks the lookup from FETCH_TYPE_EXTRA and copies fields of each returned
 * Address into the locationModel field. It then joins the first address's lines into the message.
 * deliverResultToReceiver packs that message, the Address and the model into a Bundle and sends it
 * through the resultReceiver field. That field must therefore be read from the intent before
 * deliverResultToReceiver runs.
 */
package com.lantera.activity.getlocation;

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
     * Assigned from each intent's RECEIVER extra after the lookup and before any result is sent,
     * because deliverResultToReceiver sends through this field rather than through a parameter.
     */
    protected ResultReceiver resultReceiver;
    /**
     * This is a field, not a local, but it is replaced at the start of each intent, so no value
     * set for one intent carries over to a later one.
     */
    public  LocationModel locationModel=new LocationModel();
    /**
     * IntentService needs a worker-thread name passed to super, and the system creates the service
     * through this no-argument constructor.
     */
    public GeocodeAddressIntentService(){
        super("GeocodeAddressIntentService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG,"onHandleIntent");
        locationModel = new LocationModel();

        // Locale.getDefault() makes the returned names and address lines come back in the device's
        // current language.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // Stays empty unless a lookup threw or the fetch type was unknown. Empty later means the
        // lookup ran but matched nothing, and it is then turned into "Not Found".
        String errorMessage = "";

        List<Address> addresses = null;

        // A missing extra reads as 0, which equals neither type constant and so falls to the
        // "Unknown Type" branch.
        int fetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);


        Log.e(TAG,"fetchType == "+fetchType);

        if (fetchType == Constants.USE_ADDRESS_NAME) {
            /*
             * The LOCATION_NAME_DATA_EXTRA string is passed as the ADDRESS text
             * The geocoder needs to be called with the ADDRESS name and not the ADDRESS location
             */
            String name = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);

            try {
                // maxResults of 1 asks the geocoder for at most one match; the code below still
                // walks whatever list comes back.
                addresses = geocoder.getFromLocationName(name, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }
        } else if (fetchType == Constants.USE_ADDRESS_LOCATION) {
            /*
             * The LOCATION_LATITUDE_DATA_EXTRA and LOCATION_LONGITUDE_DATA_EXTRA is passed as the ADDRESS location
             * The geocoder needs to be called with the ADDRESS location
             */
            double latitude = intent.getDoubleExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA, 0);
            double longitude = intent.getDoubleExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA, 0);


            try {
                // Geocoder rejects a latitude outside -90..90 or a longitude outside -180..180
                // with IllegalArgumentException. For example, latitude 95 lands in the second
                // catch, with both values logged.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // Catch ADDRESS service not available exception
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " +
                        longitude, illegalArgumentException);
            }
        } else {
            // addresses stays null here, so control goes to the failure path with this message.
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        /*
         * Get the receiver passed to this IntentService. This will be used
         * to send the address back to the calling activity.
         */
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        /*
         * If no addresses are returned (addresses from geocoder is either null or does not contain any rows) return an error to the receiver
         */
        if (addresses == null || addresses.size() == 0) {
            // A message already set by a catch or by the unknown-type branch is kept; only a clean
            // lookup that returned nothing gets "Not Found".
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            // The failure reply carries a null Address and the model freshly created at the top of
            // onHandleIntent.
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage,null,locationModel);
        }
        /*
         * If addresses are returned (addresses from geocoder is neither null nor empty)
         */
        else {

            // Every address writes into the same locationModel. With several results, the last
            // address wins for each field it has, while a field it lacks keeps the earlier
            // address's value.
            for (Address address : addresses) {
                // This string only feeds the log line below; the delivered message is rebuilt from
                // the first address after the loop.
                String addressFragments = "";
                // getMaxAddressLineIndex returns -1 when an address has no lines, so the loop body
                // is skipped and the string stays empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments += " --- " + address.getAddressLine(i);
                }

                Log.e(TAG+"Hello",addressFragments);


                // Street is cleared for each address so that sub-localities from earlier results
                // do not pile up; after this it holds only getSubLocality.
                locationModel.setStreet("");

                // Premises are only logged and never stored in the model.
                if(address.getPremises()!=null){
                    Log.e(TAG,""+address.getPremises());
                }else{
                    Log.e(TAG,"address.getPremises() null");
                }



                if(address.getThoroughfare()!=null){
                    Log.e(TAG,""+address.getThoroughfare());
                    // The thoroughfare goes into its own field and is not part of street.
                    locationModel.setThrough_fair(address.getThoroughfare());
                }else{
                    Log.e(TAG,"address.getFeatureName() null");
                }



                if(address.getSubLocality()!=null){
                    Log.e(TAG,""+address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());

                    Log.e(TAG,locationModel.getStreet());
                }else{
                    Log.e(TAG+"Street","address.getSubLocality() null");
                }

                // City falls back to the sub-admin area when there is no locality. If both are
                // null, city keeps whatever an earlier address or the model's default left there.
                if(address.getLocality()!=null){
                    Log.e(TAG,""+address.getLocality());
                    locationModel.setCity(address.getLocality());
                }else{
                    Log.e(TAG,"address.getLocality() null");
                    if(address.getSubAdminArea()!=null){
                        Log.e(TAG,""+address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    }else{
                        Log.e(TAG,"address.getSubAdminArea() null");
                    }
                }


                if(address.getAdminArea()!=null){
                    Log.e(TAG,""+address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                }else{
                    Log.e(TAG,"address.getAdminArea() null");
                }

                if(address.getCountryName()!=null){
                    Log.e(TAG,""+address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                }else{
                    Log.e(TAG,"address.getCountryName() null");
                }

                if(address.getCountryCode()!=null){
                    Log.e(TAG,""+address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                }else{
                    Log.e(TAG,"address.getCountryCode() null");
                }

                if(address.getPostalCode()!=null){
                    Log.e(TAG,""+address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                }else{
                    Log.e(TAG,"address.getPostalCode() null");
                }

                // getLatitude throws IllegalStateException when no latitude is set, hence the
                // hasLatitude check. The value is stored as text, so 12.9716 becomes "12.9716".
                if(address.hasLatitude()){
                    Log.e(TAG,address.getLatitude()+"");
                    locationModel.setLatitude(address.getLatitude()+"");
                }else{
                    Log.e(TAG,"address.getLatitude() null");
                }


                if(address.hasLongitude()){
                    Log.e(TAG,address.getLongitude()+"");
                    locationModel.setLongitude(address.getLongitude()+"");

                }else{
                    Log.e(TAG,"address.getLongitude() null");
                }
            }
            // The message and the Address sent come from the first result only, while
            // locationModel may hold values from later results.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            // Lines are joined with the platform line separator, so the lines "12 Main St" and
            // "Springfield" arrive as a two-line message.
            deliverResultToReceiver(Constants.SUCCESS_RESULT,TextUtils.join(System.getProperty("line.separator"),addressFragments),address,locationModel);
        }
    }


    /**
     * Sends a resultCode and message to the receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        // The model goes under the literal key "location" instead of a Constants key, so receivers
        // must read that exact string. putSerializable requires LocationModel to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        // On failure address is null, and the bundle then holds null under RESULT_ADDRESS.
        bundle.putParcelable(Constants.RESULT_ADDRESS, address);
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, bundle);
    }
}
