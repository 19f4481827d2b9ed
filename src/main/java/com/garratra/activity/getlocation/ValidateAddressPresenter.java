/*
 * Checks whether a map point can be delivered to. callPresenter stores the activity and a
 * PreferenceStorage, then getValidation sends the point as a single "lat,lng" string, along with
 * the stored client token and selected merchant id, to the validateAddress REST call. The
 * asynchronous callback writes minimum order, distance and a deliverable flag into preferences. On
 * success it hands the parsed response to MarkerActivity.setData through publish; HTTP errors and
 * network failures clear the flag and show a toast.
 */
package com.garratra.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.garratra.pojo.Map.ValidateAddress;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {



    /**
     * Built from context in both callPresenter and getValidation, so context must be set before
     * getValidation runs.
     */
    private PreferenceStorage prefrencesStorege;
    private MarkerActivity context;
    /**
     * Holds the last successful response body; publish does nothing until one has arrived.
     */
    private ValidateAddress data;

    private  void getValidation(String mid, String lat, String lng) {
        prefrencesStorege=new PreferenceStorage(context);

        retrofit2.Call<ValidateAddress> call = RestClient.getApiClient(com.garratra.utils.Constants.baseUrl).validateAddress(
                com.garratra.utils.Constants.API_KEY,
                com.garratra.utils.Constants.Hack_api_key,
                prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                lat+","+lng
        );
        // enqueue returns at once, and Retrofit on Android runs these callbacks on the main
        // thread, which is what lets them show toasts.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {


                     data = response.body();

                    // Every code stores minimum order, distance and the deliverable flag (true only
                    // for code "1"), so a point that cannot be delivered to replaces an earlier one.
                    prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                    prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, response.body().getCode().equals("1"));


                    Log.i("getMin_order_amount", String.valueOf(data));
                    publish(context );

                }else {
                    // Unsuccessful HTTP statuses clear the deliverable flag, and so do network
                    // failures below.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    // When an error body is present and readable, its text replaces the HTTP
                    // reason phrase as the toast message.
                    ResponseBody s = response.errorBody();
                    String msg = response.message();
                    try {
                        if (s != null) msg = s.string();
                    } catch (IOException e) {
                        Log.i("errorBody", String.valueOf(e.getMessage()));
                    }
                    ConstantMethods.ShowToastMsg(context, msg);
                }

            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {

                prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context,"Something went wrong", Toast.LENGTH_LONG).show();

            }
        });
    }


    public void callPresenter(MarkerActivity context, String lat, String lng) {
        this.context=context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(com.garratra.utils.Constants.MERCHANT_ID_Major,lat,lng);
    }

    /**
     * Passes the stored response to the activity, and is skipped when either the view or the data
     * is null.
     */
    public void publish(MarkerActivity view) {
        if (view != null && data!=null) {
            view.setData(this.data);
        }
    }

}
