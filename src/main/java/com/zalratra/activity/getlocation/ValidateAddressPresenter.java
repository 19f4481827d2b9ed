/*
 * Asks a remote API whether a chosen map point can be delivered to, and passes the answer to a
 * MarkerActivity. callPresenter stores the activity and a PreferenceStorage, then getValidation
 * enqueues an asynchronous Retrofit call with the point sent as "lat,lng". A successful HTTP
 * response is kept in data, preferences are updated, and publish hands data to the activity. An
 * HTTP error clears the deliverable flag and toasts the error body, while a network failure only
 * toasts.
 */
package com.zalratra.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.zalratra.pojo.Map.ValidateAddress;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter{
    private MarkerActivity context;
    /**
     * Null until the first successful response; publish does nothing while it is null.
     */
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;

     /**
      * The merchant and client token sent come from stored preferences, next to the fixed API
      * keys.
      */
     private void getValidation(String  MERCHANT_ID, String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);
        Call<ValidateAddress> call = RestClient.getApiClient(com.zalratra.utils.Constants.baseUrl)
                .validateAddress(com.zalratra.utils.Constants.API_KEY,
                        com.zalratra.utils.Constants.Hack_api_key,
                        prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        lat + "," + lng
                );
         // enqueue returns at once; on Android, Retrofit runs these callbacks on the main thread,
         // which lets them show toasts.
         call.enqueue(new Callback<ValidateAddress>() {
             @Override
             public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                 if (response.isSuccessful()) {
                     data = response.body();

                     // Only code "1" stores the minimum order and distance and marks the address
                     // deliverable. Other codes mark it not deliverable and leave the other
                     // stored values as they were but still publish.
                     if(response.body().getCode().equals("1"))
                     {
                         prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,data.getDetails().getMin_order_amount());
                         prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,data.getDetails().getDistance());
                         prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                     }
                     else
                     {
                         prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                     }

                     Log.i("getMin_order_amount", String.valueOf(data));
                     publish(context);
                 } else {
                     // Clearing the flag here keeps an earlier deliverable result from standing
                     // for this address.
                     prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                     int statusCode = response.code();
                     ResponseBody errorBody = response.errorBody();
                     try {
                         ConstantMethods.ShowToastMsg(context, errorBody.string());
                     } catch (IOException e) {
                         Log.i("errorBody", String.valueOf(e.getMessage()));
                     }
                 }
             }

             @Override
             public void onFailure(Call<ValidateAddress> call, Throwable t) {
                 Log.i("getMessage", String.valueOf(t.getMessage()));
                 // The deliverable flag is left unchanged here, so it keeps whatever value the
                 // previous check stored.
                 Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
             }
         });
    }

    /**
     * Must be called before any callback runs, since the callbacks toast and publish through the
     * context set here.
     */
    public void callPresenter(MarkerActivity context,String lat,String lng) {
            this.context = context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(com.zalratra.utils.Constants.MERCHANT_ID_Major,lat,lng);
    }

    public void publish(MarkerActivity view) {
        // Both checks guard against a missing activity and a response that has not arrived yet.
        if (view != null && data != null) {
            view.setData(data);
        }
    }
}
