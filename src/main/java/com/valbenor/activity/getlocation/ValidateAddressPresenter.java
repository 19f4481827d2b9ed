/*
 * Asks the REST API whether a latitude and longitude point can be delivered to for the merchant
 * stored in preferences. The answer is written to preferences and then handed to the
 * MarkerActivity. callPresenter stores the activity that is later used for preferences, toasts and
 * publishing, then starts an asynchronous Retrofit call. Its callbacks set the deliverable flag
 * and either publish the response or show an error toast.
 */
package com.valbenor.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.valbenor.pojo.Map.ValidateAddress;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {

    /**
     * Holds the last successful response body; publish reads it, so it stays null until a call
     * succeeds.
     */
    private ValidateAddress data;

    private MarkerActivity context;

    private PreferenceStorage prefrencesStorege;

    private void getValidation(final String mid, String lat,String lng) {

        prefrencesStorege = new PreferenceStorage(context);

        // The location goes as one "lat,lng" string, e.g. "12.97,77.59"; client token and merchant
        // id come from preferences.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                lat+","+lng);

        // enqueue returns at once; Retrofit delivers these callbacks later on Android's main
        // thread.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, final Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    data = response.body();

                  // Only code "1" stores the minimum order and distance and marks the address
                  // deliverable. Any other code marks it not deliverable and leaves the other
                  // stored values as they were, yet the response is still published.
                  if(response.body().getCode().equals("1")){

                    prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,data.getDetails().getMin_order_amount());
                      prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,data.getDetails().getDistance());
                      prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                  } else {
                      prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                  }
                    Log.i("getMin_order_amount", String.valueOf(data));

                    // Runs after the preferences are written, so the activity sees updated stored
                    // values.
                    publish(context);
                } else {
                    // error case
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);

                    // For a non-2xx reply, the server's error body text is shown as the toast.
                    ResponseBody errorBody = response.errorBody();
                    try {
                        ConstantMethods.ShowToastMsg(context, errorBody.string());
                    } catch (IOException e) {
                        // Used when reading the error body fails.
                        ConstantMethods.ShowToastMsg(context, "Something went wrong");
                    }
                }

            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure leaves the stored deliverable flag unchanged and only shows a
                // toast.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets context before getValidation runs, since that method and its callbacks use it.
     */
    public void callPresenter(MarkerActivity context,final  String lat,final String lng) {
        this.context = context;
        prefrencesStorege=new PreferenceStorage(context);
        getValidation(Constants.MERCHANT_ID_Major,lat,lng);
    }

    /**
     * Does nothing until a successful response has set data, or when the view is null.
     */
    public void publish(MarkerActivity view) {

        if (view != null && data != null) {
            view.setData(data);
        }
    }


}
