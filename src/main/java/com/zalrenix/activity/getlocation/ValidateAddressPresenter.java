/*
 * Asks the server whether a map point can receive deliveries and passes the answer to a
 * MarkerActivity. callPresenter stores the activity and a PreferenceStorage, then getValidation
 * sends the point with the stored client token and merchant id through Retrofit. The asynchronous
 * callback writes the deliverable flag and limits to PreferenceStorage. On an HTTP success it also
 * pushes the body to the activity through publish. callPresenter has to be the entry point,
 * because the callbacks use the context it sets.
 */
package com.zalrenix.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.zalrenix.pojo.Map.ValidateAddress;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {

    /**
     * Body of the last successful response; publish does nothing until this is set.
     */
    private ValidateAddress data;
    private MarkerActivity context;

    private PreferenceStorage prefrencesStorege;

    private void getValidation(String mid, String lat, String lng)
    {
        prefrencesStorege=new PreferenceStorage(context);

        Call<ValidateAddress> call;

        // The point is sent as one "lat,lng" string, for example "12.9,77.6".
        call = RestClient.getApiClient(com.zalrenix.utils.Constants.baseUrl).validateAddress(com.zalrenix.utils.Constants.API_KEY,com.zalrenix.utils.Constants.Hack_api_key,prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),lat+","+lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // Only a 2xx response reaches publish. Any other status clears the deliverable
                // flag and shows the server's error text instead.
                if (response.isSuccessful()) {

                    data = response.body();
                    // Only code "1" stores the minimum order and distance and sets the deliverable
                    // flag. Other codes clear the flag and leave earlier stored values in place but
                    // are still published.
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
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);

                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    String errorText;
                    try {
                        // Reading the error body can throw IOException, in which case the body's
                        // toString is shown instead.
                        errorText = errorBody.string();
                    } catch (IOException e) {
                        errorText = errorBody.toString();
                    }
                    ConstantMethods.ShowToastMsg(context,errorText);
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // Network failures and processing errors end here, and the stored deliverable flag
                // keeps its earlier value.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void callPresenter(MarkerActivity context,String lat,String lng){
        this.context = context;
        prefrencesStorege=new PreferenceStorage(context);
        getValidation(com.zalrenix.utils.Constants.MERCHANT_ID_Major,lat,lng);
    }

    /**
     * Does nothing when the view or data is null, for example when called before any successful
     * response.
     */
    public void publish(MarkerActivity view){
        if (view != null && data != null){
            view.setData(data);
        }
    }

}
