/*
 * Checks through a Retrofit call whether the selected merchant can deliver to a latitude/longitude
 * pair. The outcome is recorded in PreferenceStorage and handed to a MarkerActivity. callPresenter
 * stores the activity and starts the asynchronous request. The response callback then saves the
 * minimum order, distance and deliverable flag, and passes the parsed body to the activity through
 * publish. Errors are shown as toasts.
 */
package com.ixvolin.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.ixvolin.pojo.Map.ValidateAddress;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter{
    /**
     * Set by callPresenter before the request starts. It is later used for preferences, toasts and
     * as the view that receives data.
     */
    private MarkerActivity context;
    /**
     * Last parsed response body, assigned for every successful HTTP response whatever its code.
     * publish reads it.
     */
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;


    /**
     * Sends the location as a single "lat,lng" string, e.g. "12.9,77.6". The token and merchant id
     * come from saved preferences.
     */
    private void getValidation(String mid, String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);

        Call<ValidateAddress> call = RestClient.getApiClient(com.ixvolin.utils.Constants.baseUrl)
                .validateAddress(
                com.ixvolin.utils.Constants.API_KEY,
                com.ixvolin.utils.Constants.Hack_api_key,
                prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                lat + "," + lng);

        // Asynchronous, so this method returns before any preference is updated. The activity
        // learns the result only through publish.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {

                    data = response.body();
                    // Only code "1" stores minimum order, distance and the deliverable flag. Other
                    // codes clear the deliverable flag and leave minimum order and distance in place.
                    if (response.body().getCode().equals("1")) {

                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                data.getDetails().getMin_order_amount());

                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,
                                data.getDetails().getDistance());

                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);

                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }

                    Log.i("getMin_order_amount", String.valueOf(data));
                    // Called for codes other than "1" too, so the activity still receives the body
                    // when delivery is not possible.
                    publish(context);

                } else {
                    // A non-successful HTTP status clears the deliverable flag. The server's error
                    // body text is then shown as a toast.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);

                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    try {
                        ConstantMethods.ShowToastMsg(context, errorBody.string());
                    } catch (IOException e) {
                        // Reading the error body failed, so a generic message replaces it.
                        ConstantMethods.ShowToastMsg(context, "Something went wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
                // A transport failure leaves all preferences untouched, so the deliverable flag
                // keeps whatever value it had before.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Entry point. The context must be assigned before getValidation runs, because the request and
     * its callbacks read it.
     */
    public void callPresenter(MarkerActivity context, String lat, String lng) {
        this.context=context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(com.ixvolin.utils.Constants.MERCHANT_ID_Major,lat,lng);

    }

    /**
     * Does nothing when the view is null or no body has been received yet.
     */
    public void publish(MarkerActivity view) {
        if (view != null && data!=null) {
            view.setData(data);
        }
    }
}
