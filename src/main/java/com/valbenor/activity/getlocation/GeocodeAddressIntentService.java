/*
 * Runs a Geocoder lookup on the IntentService worker thread, chosen by an integer type extra: 1
 * looks up a location name, 2 looks up a latitude and longitude, and any other value is an error.
 * At most one address is requested. The parts of each found address are copied into the
 * locationModel field, and the first address's lines are joined into a message.
 * deliverResultToReceiver then sends code 0 with the address and model, or code 1 with an error
 * text, to the ResultReceiver taken from the same intent.
 */
package com.valbenor.activity.getlocation;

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

// Resolves an address from a location name or from a latitude and longitude.
public class GeocodeAddressIntentService extends IntentService{
    private final static String TAG = "GEO_ADDY_SERVICE";
    /**
     * Taken from each intent only after the lookup; deliverResultToReceiver reads this field, so
     * it must be assigned before any delivery.
     */
    protected ResultReceiver resultReceiver;
  /**
   * One instance lasts as long as the service object, and its setters run only for address parts
   * that are present, so a part missing from one lookup keeps the value an earlier lookup in the
   * same service stored.
   */
  public LocationModel locationModel=new LocationModel();
    public GeocodeAddressIntentService(){
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent){
        // An empty text means no failure has been recorded; the delivery step relies on this to
        // choose "Not Found" instead.
        String errorMessage="";
        Log.e(TAG,"onHandleIntent");
        // Uses the device's default locale, so the returned address text follows the device
        // language.
        Geocoder geocoder= new Geocoder(this, Locale.getDefault());
        List<Address> addresses=null;
        // A missing extra reads as 0, which reaches the "Unknown Type" branch.
        int fetchType=intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA",0);

        Log.e(TAG,"fetchType == "+fetchType);




            // 1: look up by name, 2: look up by coordinates
            if (fetchType == 1) {

                String name = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");

                try {
                    // On an IOException, addresses stays null, and the error text set below is
                    // what gets delivered.
                    addresses = geocoder.getFromLocationName(name, 1);
                } catch (IOException e) {
                    errorMessage = "Service not available";
                    Log.e(TAG, errorMessage, e);

                }

            } else if (fetchType == 2) {

                // Missing coordinate extras read as 0, so the lookup then runs for the point 0,0.
                double latitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
                double longitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);


                try {
                    addresses = geocoder.getFromLocation(
                            latitude,
                            longitude,
                            // Only a single address is requested.
                            1);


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

            // Read after the lookup, yet before either delivery call below, both of which use it.
            resultReceiver= intent.getParcelableExtra("com.markeratcenter.RECEIVER");

            // Null comes from a caught exception or an unknown type; an empty list means the
            // geocoder found no match.
            if(addresses == null || addresses.size() == 0){
                if(errorMessage.isEmpty()){
                    errorMessage = "Not Found";
                    Log.e(TAG, errorMessage);
                }

                // Code 1 is the failure code: the address is null, but the locationModel is still
                // put in the bundle.
                deliverResultToReceiver(1,errorMessage,null,locationModel);
            } else {

              // With a maximum of one result requested, this loop normally runs once.
              for (Address addressDetail:addresses)
              {
                  String addressLine="";
                  for(int i = 0; i <= addressDetail.getMaxAddressLineIndex(); i++)
                  {
                     // Each line gets a " --- " prefix, so lines "A" and "B" build " --- A --- B";
                     // this text is only logged.
                     addressLine=addressLine +" --- "+addressDetail.getAddressLine(i) ;
                  }
                  Log.e(TAG+"Hello",addressLine);
                  // Street is reset first so the sub-locality below is appended to an empty
                  // string; with no sub-locality, street stays empty.
                  locationModel.setStreet("");
                  if(addressDetail.getPremises()!=null)
                  {
                        Log.e(TAG,addressDetail.getPremises());
                   }
                   else {
                      Log.e(TAG,"address.getPremises() null");

                   }
                  if(addressDetail.getThoroughfare()!=null)
                  {
                      Log.e(TAG,addressDetail.getThoroughfare());
                      locationModel.setThrough_fair(addressDetail.getThoroughfare());

                  }
                  else {
                      Log.e(TAG,"address.getFeatureName() null");

                  }
                  if(addressDetail.getSubLocality()!=null)
                  {
                      Log.e(TAG,addressDetail.getSubLocality());
                      locationModel.setStreet(locationModel.getStreet()+addressDetail.getSubLocality());
                      Log.e(TAG,locationModel.getStreet());
                  }
                  else {
                      Log.e(TAG+"Street","address.getSubLocality() null");

                  }
                  if(addressDetail.getLocality()!=null)
                  {
                      Log.e(TAG,addressDetail.getLocality());
                      locationModel.setCity(addressDetail.getLocality());
                  }
                  else {
                      Log.e(TAG,"address.getLocality() null");
                      // When there is no locality, the sub-admin area is used as the city.
                      if(addressDetail.getSubAdminArea()!=null)
                      {
                          Log.e(TAG,addressDetail.getSubAdminArea());
                          locationModel.setCity(addressDetail.getSubAdminArea());
                      }
                      else {
                          Log.e(TAG,"address.getSubAdminArea() null");

                      }
                  }
                  if(addressDetail.getAdminArea()!=null)
                  {
                      Log.e(TAG,addressDetail.getAdminArea());
                      locationModel.setState(addressDetail.getAdminArea());
                  }
                  else {
                      Log.e(TAG,"address.getAdminArea() null");

                  }
                  if(addressDetail.getCountryName()!=null)
                  {
                      Log.e(TAG,addressDetail.getCountryName());
                      locationModel.setCountry(addressDetail.getCountryName());
                  }
                  else {
                      Log.e(TAG,"address.getCountryName() null");

                  }
                  if(addressDetail.getCountryCode()!=null)
                  {
                      Log.e(TAG,addressDetail.getCountryCode());
                      locationModel.setCountryCode(addressDetail.getCountryCode());
                  }
                  else {
                      Log.e(TAG,"address.getCountryCode() null");

                  }
                  if(addressDetail.getPostalCode()!=null)
                  {
                      Log.e(TAG,addressDetail.getPostalCode());
                      locationModel.setPincode(addressDetail.getPostalCode());
                  }
                  else {
                      Log.e(TAG,"address.getPostalCode() null");

                  }
                  if(addressDetail.hasLatitude())
                  {
                      Log.e(TAG,addressDetail.getLatitude()+"");
                      // Coordinates are stored as strings by concatenation, so 12.97 becomes
                      // "12.97".
                      locationModel.setLatitude(addressDetail.getLatitude()+""); }
                  else {
                      Log.e(TAG,"address.getLatitude() null");
                  }
                  if(addressDetail.hasLongitude())
                  {
                      Log.e(TAG,addressDetail.getLongitude()+"");
                      locationModel.setLongitude(addressDetail.getLongitude()+"");
                  }
                  else {
                      Log.e(TAG,"address.getLongitude() null");

                  }
              }


                // Only the first address supplies the message lines; the list is non-empty in this
                // branch.
                Address address = addresses.get(0);
                ArrayList<String> addressFragments=new ArrayList<String>();

                // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and
                // the joined message is empty.
                for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                Log.i(TAG, "Address Found");
                // Code 0 is the success code; lines are joined by the platform line separator, so
                // "A" and "B" become "A\nB" on Android.
                deliverResultToReceiver(0, TextUtils.join(System.getProperty("line.separator"),
                        addressFragments),address,locationModel);
            }



    }
    /**
     * Packs the model, the address and the message under fixed keys and sends them with the code;
     * the receiver tells success from failure by 0 or 1.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel){

        Bundle bundle = new Bundle();
        bundle.putSerializable("location",locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode,bundle);
    }


}
