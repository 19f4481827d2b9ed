/*
 * Checks, for a MarkerActivity, whether a chosen latitude and longitude can be served, and stores
 * the answer in preferences. callPresenter must run first because it stores the activity used as
 * context. The request is sent asynchronously with the client token and selected merchant id from
 * preferences, plus the location as "lat,lng". Response code "1" saves the minimum order amount,
 * the distance and a true deliverable flag; any other code saves false. Either way the body is
 * pushed to the activity through publish. An HTTP error clears the flag and shows the error body
 * as a toast, while a network failure only shows a toast.
 */
package com.fenbefen.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.fenbefen.pojo.Map.ValidateAddress;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {

    private MarkerActivity
            context;

    /**
     * Holds the last successful response body; publish forwards it only when it is non-null.
     */
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;


    //Get All Data for validate address
    private void getValidation(String mid, String lat, String lng) {
        prefrencesStorege=new PreferenceStorage(context);
        // The location goes to the server as one comma-joined string, so 18.5 and 73.8 become
        // "18.5,73.8".
        Call<ValidateAddress> validateAddressCall = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),lat+","+lng);
        // enqueue returns at once, and Retrofit on Android runs these callbacks on the main
        // thread, where toasts and view updates are allowed.
        validateAddressCall.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if(response.isSuccessful()) {
                    data=response.body();

                   // Only code "1" stores the minimum order and distance and sets the deliverable
                   // flag. Any other code clears the deliverable flag.
                   if(response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    }
                    Log.i("getMin_order_amount",""+data);
                    // The activity is updated for any successful HTTP response, whether or not the
                    // code was "1".
                    publish(context);
                }else {
                    // A non-2xx status counts as not deliverable; the saved minimum order and
                    // distance are left untouched.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    try {
                        // Shows the raw server error body to the user; a failure while reading the
                        // body shows a generic message instead.
                        ConstantMethods.ShowToastMsg(context, errorBody.string());
                    } catch (IOException e) {
                        ConstantMethods.ShowToastMsg(context, "Something went wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // A transport failure changes no preferences, so the deliverable flag keeps its
                // previous value.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Entry point; it sets the context that getValidation and the callbacks depend on.
     */
    public void callPresenter(MarkerActivity context, String lat, String lng) {
        this.context=context;
        prefrencesStorege =new PreferenceStorage(context);

        getValidation(Constants.MERCHANT_ID_Major,lat,lng);

    }
    public void publish(MarkerActivity view) {
        // Does nothing if the activity or the response is missing.
        if(view != null && data!=null) {
            view.setData(data);
        }
    }
}
