/*
 * Asks the server, through a Retrofit call made in the background, whether a latitude/longitude
 * can be delivered to, records the outcome in PreferenceStorage and hands the parsed response back
 * to MarkerActivity. callPresenter must run first because it sets the context and storage that the
 * callback later uses for toasts, saving and publish.
 */
package com.galdero.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.galdero.pojo.Map.ValidateAddress;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server whether delivery is possible to a lat/lng. Only a code of "1" stores the minimum
 * order and the distance and sets the delivery flag.
 */
public class ValidateAddressPresenter {
    /**
     * Used both as the host for toasts and as the target of publish.
     */
    private MarkerActivity context;
    /**
     * Holds the last successful response body; publish does nothing while it is null.
     */
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;

    public void callPresenter(MarkerActivity context, String lat, String lng) {
        this.context = context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(Constants.MERCHANT_ID_Major, lat, lng);
    }

    private void getValidation(String mid, String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);
        // Sends two API keys, the stored client token and the stored selected merchant id; the
        // location goes as a single string, e.g. "12.9,77.6".
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + lng);
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // where the toasts and view updates happen.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    data = response.body();

                    // Any other code clears the delivery flag and leaves the stored values as
                    // they were, yet the result is still published.
                    if (response.body().getCode().equals("1")) {

                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);

                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    }
                    Log.i("getMin_order_amount", String.valueOf(data));
                    publish(context);
                } else {
                    // A non-2xx reply clears the delivery flag and shows the server's error body
                    // as a toast; nothing is published.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    try {
                        ConstantMethods.ShowToastMsg(context, errorBody.string());
                    } catch (IOException e) {
                        ConstantMethods.ShowToastMsg(context, "Something went wrong");
                    } finally {
                        // Closes the error body whether or not reading it succeeded.
                        errorBody.close();
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));

                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Passes data to the view only when both the view and a successful response are present.
     */
    public void publish(MarkerActivity view) {
        // if call back available and data available publish to subscribers
        if (view != null && data != null)
            view.setData(data);
    }

}
