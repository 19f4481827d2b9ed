/*
 * Asks the REST backend whether the chosen merchant can deliver to a latitude/longitude point,
 * records the answer in PreferenceStorage and hands the parsed ValidateAddress to the
 * MarkerActivity. callPresenter must run first because it sets the context that getValidation and
 * its callbacks use. The request runs asynchronously through Retrofit's enqueue, and publish is
 * called from the success path once data holds the response body.
 */
package com.privonex.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {
    private MarkerActivity context;
    private PreferenceStorage prefrencesStorege;
    private ValidateAddress data;

    private void getValidation(String mid, String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);
        // Sends the stored client token and selected merchant id with the point as one "lat,lng"
        // string, e.g. 12.9 and 77.6 become "12.9,77.6".
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    data = response.body();
                    // Only code "1" stores the minimum order and distance and sets the delivery
                    // flag; other codes clear the flag.
                    if (response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }
                    Log.i("getMin_order_amount", String.valueOf(data));
                    publish(context);
                } else {
                    // A non-2xx reply also clears the delivery flag and shows the raw error body
                    // as a toast, falling back to a generic text when reading the body fails.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    int statusCode = response.code();
                    ResponseBody errorBody = response.errorBody();
                    try {
                        ConstantMethods.ShowToastMsg(context, errorBody.string());
                    } catch (IOException e) {
                        ConstantMethods.ShowToastMsg(context, "Something went wrong");
                    }

                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only shows a toast; the delivery flag keeps its previous value
                // and publish is not called.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void callPresenter(MarkerActivity context, String lat, String lng) {
        this.context = context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(Constants.MERCHANT_ID_Major, lat, lng);
    }

    public void publish(MarkerActivity view) {
        // Nothing reaches the view until a successful response has set data.
        if (view != null && data != null) {
            view.setData(data);
        }
    }
}
