/*
 * Checks over the network whether an address at given coordinates can be served, and stores the
 * outcome in preferences. callPresenter must run first: it sets the MarkerActivity context that
 * the request, the toasts and publish all use. getValidation sends the request asynchronously with
 * Retrofit, and its callback fills the shared data field. On a successful response the callback
 * saves the minimum order, the distance and a deliverable flag, then pushes data back to the
 * activity through publish. On an HTTP error it clears the flag and shows the error body. On a
 * network failure it only shows a toast.
 */
package com.melbelix.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.melbelix.pojo.Map.ValidateAddress;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {
    private PreferenceStorage prefrencesStorege;
    /**
     * Last successful response body. It is written only inside onResponse and read by publish, so
     * it keeps the previous value until a new successful response replaces it.
     */
    private ValidateAddress data;
    private MarkerActivity context;


    private void getValidation(String mid, final String lat, final  String lng) {
        prefrencesStorege=new PreferenceStorage(context);
        // The merchant sent comes from the stored selected-merchant preference, not from the mid
        // argument. The location goes as one "lat,lng" string, for example "12.9,77.6".
        Call<ValidateAddress> call = RestClient.getApiClient(com.melbelix.utils.Constants.baseUrl).validateAddress(com.melbelix.utils.Constants.API_KEY, com.melbelix.utils.Constants.Hack_api_key, prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + lng);
        // enqueue returns at once, and the result arrives later in onResponse or onFailure. On
        // Android, Retrofit runs these callbacks on the main thread, which is why they can touch
        // views and show toasts directly.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    data=response.body();

                    // Only code "1" saves the minimum order and distance and sets the deliverable
                    // flag to true. Other codes clear the flag and leave earlier stored values in
                    // place, but the data is still published.
                    if(response.body().getCode().equals("1")){
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    }

                    Log.i("getMin_order_amount", String.valueOf(data));
                    publish(context);

                } else {

                    // A non-2xx response counts as not deliverable, so the stored flag is reset
                    // before the error is shown.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);

                    int statusCode = response.code();
                    ResponseBody errorBody = response.errorBody();

                    // The raw error body text is shown as the toast. If reading it throws
                    // IOException, the HTTP status message is shown instead.
                    try {
                        ConstantMethods.ShowToastMsg(context,errorBody.string());
                    } catch (IOException e) {
                        ConstantMethods.ShowToastMsg(context,response.message());
                    }


                }


            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // Covers transport or conversion failures. The deliverable flag is not touched
                // here, so it keeps whatever value an earlier call stored.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

            }
        });


    }


    /**
     * Entry point. It stores the activity for the callback and then starts the request, and it
     * returns before any result arrives.
     */
    public void callPresenter(MarkerActivity context,String lat,String lng){
        this.context = context;
        prefrencesStorege=new PreferenceStorage(context);
        getValidation(com.melbelix.utils.Constants.MERCHANT_ID_Major,lat,lng);
    }

    /**
     * Does nothing while either the view or the response is missing, for example if it is called
     * before the first successful response.
     */
    public void publish(MarkerActivity view) {
        //call back here
        if (view != null && data!=null) {
            view.setData(data);
        }
    }

}
