/*
 * Asks the REST API whether a latitude/longitude can be delivered to for the stored merchant, and
 * records the answer in preferences. The parsed response is then handed to a MarkerActivity.
 * callPresenter must come first, because it stores the activity and the preference storage that
 * the asynchronous callbacks use. The request is queued with Retrofit. The response is kept in
 * data, and publish passes it to the view only once it is present.
 */
package com.talletec.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.talletec.pojo.Map.ValidateAddress;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {

    private PreferenceStorage prefrencesStorege;
    private MarkerActivity context;
    private ValidateAddress data;

    /**
     * The location is sent as one "lat,lng" string, for example "12.9,77.6". It is sent together
     * with the API keys and the client token and merchant id read from preferences.
     */
    private void getValidation(String mid, String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);
        Call<ValidateAddress> call = RestClient
                .getApiClient(Constants.baseUrl)
                .validateAddress(
                        Constants.API_KEY,
                        Constants.Hack_api_key,
                        prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        lat + "," + lng
                );
        // The request is queued, so this method returns before any callback runs.
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    data = response.body();

                    // Only code "1" stores the minimum order and distance and marks the address
                    // deliverable. Any other code marks it not deliverable and leaves the others as they were.
                    if (response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }

                    Log.i("getMin_order_amount", data + "");

                    // The view is updated after every successful response, whatever its code.
                    publish(context);
                } else {
                    // A non-2xx reply marks the address not deliverable and shows the error body's
                    // text. If reading the body fails, a generic message is shown instead.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    ResponseBody errorBody = response.errorBody();

                    String message;
                    try {
                        message = errorBody.string();
                    } catch (IOException e) {
                        message = "Something went wrong";
                    }
                    ConstantMethods.ShowToastMsg(context, message);
                }

            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network or parsing failure only shows a toast; the stored deliverable flag
                // keeps its previous value.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Must be called before any request, since the callbacks read context and prefrencesStorege
     * from these fields.
     */
    public void callPresenter(MarkerActivity context, String lat, String lng) {

        this.context = context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(Constants.MERCHANT_ID_Major, lat, lng);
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
