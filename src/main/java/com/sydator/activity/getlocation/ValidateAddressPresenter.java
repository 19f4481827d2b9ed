/*
 * Asks a REST endpoint whether a latitude and longitude can be served for the merchant saved in
 * preferences. It records the answer in preference storage and hands the response to a
 * MarkerActivity. callPresenter must run first because it sets the context, which the request
 * setup, toasts and publish all use. The Retrofit call is enqueued, so results come back later in
 * onResponse or onFailure.
 */
package com.sydator.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.sydator.pojo.Map.ValidateAddress;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {

    private PreferenceStorage prefrencesStorege;
    private MarkerActivity context;
    private ValidateAddress data;

    private void getValidation(String mid,String lat,String lng) {
        prefrencesStorege = new PreferenceStorage(context);
        // The location is sent as one "lat,lng" string, for example "12.5,77.25"; the merchant id
        // and client token come from stored preferences.
        Call<ValidateAddress> call = RestClient.getApiClient(com.sydator.utils.Constants.baseUrl).validateAddress(com.sydator.utils.Constants.API_KEY,com.sydator.utils.Constants.Hack_api_key,prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),lat+","+lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if(response.isSuccessful()) {
                    // Kept in a field so publish can pass the latest successful response to the
                    // activity.
                    data = response.body();
                    // Only code "1" saves the minimum order and distance and sets the delivery
                    // flag to true. Other codes clear the flag and leave the other stored values
                    // as they were.
                    if(response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);


                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }
                    Log.i( "getMin_order_amount", String.valueOf(data));
                    // Runs for every successful HTTP response, so the activity also receives
                    // responses whose code is not "1".
                    publish(context);


                }
                else {
                    // A non-2xx response clears the delivery flag and shows the error body text as
                    // a toast; if reading the body fails, a generic message is shown instead.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    try {
                        ConstantMethods.ShowToastMsg(context, errorBody.string());
                    } catch (IOException e) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i( "getMessage", String.valueOf(t.getMessage()));
                // A network failure leaves the stored delivery flag unchanged, so it keeps
                // whatever value an earlier call saved.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Sets the context before getValidation, since the preference storage and the async callbacks
     * depend on it.
     */
    public void callPresenter(MarkerActivity context,String lat,String lng) {
        this.context = context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(com.sydator.utils.Constants.MERCHANT_ID_Major,lat,lng);
    }

    /**
     * Does nothing while either the view or the response is null, for example before any
     * successful call.
     */
    public void publish(MarkerActivity view) {
        if (view != null) {
            if(data != null) {
                view.setData(data);
}
        }

    }



}
