/*
 * Asks the remote validateAddress API whether a latitude/longitude point can be delivered to, and
 * saves the answer in PreferenceStorage for the MarkerActivity that asked. callPresenter has to
 * run first, since it sets the activity and storage that getValidation and its callbacks use. The
 * reply arrives asynchronously through enqueue, and publish then passes a successful response body
 * to the activity.
 */
package com.zennorio.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.zennorio.pojo.Map.ValidateAddress;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter{
    /**
     * Holds the last successful response body; it stays null until one arrives, and publish skips
     * the activity while it is null.
     */
    private ValidateAddress data;

    private PreferenceStorage prefrencesStorege;
    private MarkerActivity context;

    private void getValidation(final String mid,String lat,String lng){
        prefrencesStorege=new PreferenceStorage(context);
        // The point is sent as one "lat,lng" string, for example "12.9,77.6", together with the
        // stored client token and selected merchant id.
        Call<ValidateAddress> call= RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY,Constants.Hack_api_key,prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),lat+","+lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    data=response.body();
                    // Only code "1" stores the minimum order, the distance and the deliverable
                    // flag. Other codes mark the address as not deliverable and leave the other
                    // stored values untouched, but the data is still published.
                    if (response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }
                    Log.i("getMin_order_amount",String.valueOf(data));
                    publish(context);

                } else {
                    // An unsuccessful HTTP status clears the deliverable flag and shows the error
                    // body as a toast. data is not changed and publish is not called.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);

                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    String message;
                    try {
                        message = errorBody.string();
                    } catch (IOException e) {
                        // Used when reading the error body throws, so the user still sees a
                        // message.
                        message = "Something went wrong";
                    }
                    ConstantMethods.ShowToastMsg(context,message);
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {

                // A network failure changes no stored preference, so the deliverable flag keeps
                // its earlier value.
                Log.i("getMessage",String.valueOf(t.getMessage()));

                Toast.makeText(context,"Something went wrong", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * This is the entry point: it must store the activity before getValidation, because the
     * callbacks use it for storage, toasts and publish.
     */
    public void callPresenter(MarkerActivity context, String lat, String lng){
        this.context=context;
        prefrencesStorege=new PreferenceStorage(context);
        getValidation(Constants.MERCHANT_ID_Major,lat,lng);
    }

    /**
     * Both the activity and the response must be non-null before setData is called; otherwise
     * nothing happens.
     */
    public void publish(MarkerActivity context) {
        if (context != null) {
            if (data != null) {
                context.setData(data);
            }
        }
    }
}
