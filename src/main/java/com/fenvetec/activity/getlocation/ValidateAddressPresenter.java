/*
 * Asks a REST endpoint whether the chosen coordinates can be delivered to, stores the answer in
 * preferences and pushes the response to a MarkerActivity. callPresenter has to run first: it sets
 * the context that the callbacks use for preferences, toasts and publish. The request is enqueued
 * asynchronously, so results arrive later through the callback.
 */
package com.fenvetec.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.fenvetec.pojo.Map.ValidateAddress;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {
    private MarkerActivity context;
    private PreferenceStorage prefrencesStorege;
    /**
     * Last successful response body; publish skips the view while this is still null.
     */
    private ValidateAddress data;
    private void getValidation(String mid, String lat, String lng){
        prefrencesStorege = new PreferenceStorage(context);
        // Sends the API keys, the stored client token, the stored selected merchant id and the
        // point as one "lat,lng" string, for example "12.9,77.6".
        Call<ValidateAddress> call = RestClient.getApiClient(com.fenvetec.utils.Constants.baseUrl).validateAddress(
                com.fenvetec.utils.Constants.API_KEY,
                com.fenvetec.utils.Constants.Hack_api_key,
                prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                lat+","+lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    data= response.body();
                    // Only code "1" stores the minimum order, the distance and the deliverable
                    // flag. Any other code marks the address as not deliverable.
                    if (response.body().getCode().equals("1")){
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    }
                    Log.i("getMin_order_amount", String.valueOf(data));
                    // Runs for every successful response whatever its code, so the activity also
                    // receives rejections.
                    publish(context);
                } else {
                    // An HTTP error also clears the deliverable flag; the error body text is
                    // shown, or a fallback when it cannot be read.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    String errorMessage;
                    try {
                        errorMessage = errorBody.string();
                    } catch (IOException e) {
                        errorMessage = "Something went wrong";
                    }
                    ConstantMethods.ShowToastMsg(context,errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only shows a toast, so the stored flag and data keep their
                // previous values.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Entry point; sets the activity before the request so the callbacks can reach it.
     */
    public void callPresenter(MarkerActivity context,String lat,String lng) {
        this.context=context;
        prefrencesStorege=new PreferenceStorage(context);
        getValidation(com.fenvetec.utils.Constants.MERCHANT_ID_Major,lat,lng);

    }
    /**
     * Does nothing when either the view or the data is missing.
     */
    public void publish(MarkerActivity view) {
        if (view != null && data != null) {
            view.setData(data);

        }
    }


}
