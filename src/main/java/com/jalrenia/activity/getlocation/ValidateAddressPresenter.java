/*
 * Asks the server whether a lat/lng point is deliverable, records the answer in PreferenceStorage,
 * and hands the parsed response to MarkerActivity. callPresenter must be the entry point: it sets
 * the context that getValidation and both callbacks use. The request runs asynchronously through
 * Retrofit's enqueue. Success writes the minimum order, distance and delivery flag, then
 * publishes. An HTTP error clears the flag and shows the error body. A network failure changes no
 * preference and only shows a toast.
 */
package com.jalrenia.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.jalrenia.pojo.Map.ValidateAddress;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {
    private MarkerActivity context;
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;

    private void getValidation(String merchantId, String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);
        // The merchant id and client token sent are read from preferences. The location goes as
        // one "lat,lng" string, for example "12.9,77.6".
        Call<ValidateAddress> call = RestClient.getApiClient(com.jalrenia.utils.Constants.baseUrl).validateAddress(
                com.jalrenia.utils.Constants.API_KEY,
                com.jalrenia.utils.Constants.Hack_api_key,
                prefrencesStorege.getStringData(prefrencesStorege.KEY_CLIENT_TOKEN),
                prefrencesStorege.getStringData(prefrencesStorege.KEY_SELECTED_MERCHANTID),
                lat + "," + lng);

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // isSuccessful means an HTTP 2xx status. Only this path assigns data, so publish
                // forwards the most recent successful body.
                if (response.isSuccessful()) {
                    data = response.body();

                    // Code "1" marks a deliverable address. Any other code clears the stored
                    // delivery flag.
                    if (response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(prefrencesStorege.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(prefrencesStorege.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }

                    Log.i("getMin_order_amount", String.valueOf(data));
                    publish(context);
                } else {
                    // A non-2xx reply marks the address as not deliverable. The toast shows the
                    // raw error body, or the HTTP status message if reading the body fails.
                    prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    int statusCode = response.code();
                    ResponseBody errorBody = response.errorBody();
                    String errorMessage;
                    try {
                        errorMessage = errorBody.string();
                    } catch (IOException e) {
                        errorMessage = response.message();
                    }
                    ConstantMethods.ShowToastMsg(context, errorMessage);


                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A transport failure leaves KEY_IS_ORDER_CAN_BE_DEL_TO_ADD at whatever value an
                // earlier call stored.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The context must be stored before getValidation runs, because the preference storage and
     * callbacks use it.
     */
    public void callPresenter(MarkerActivity context, String lat, String lng) {
        this.context = context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(com.jalrenia.utils.Constants.MERCHANT_ID_Major, lat, lng);
    }

    public void publish(MarkerActivity context) {

        // Forwards only when both the activity and a parsed body exist, so an error reply never
        // calls setData.
        if (context != null) {
            if (data != null) {
                context.setData(data);
            }
        }

    }
}
