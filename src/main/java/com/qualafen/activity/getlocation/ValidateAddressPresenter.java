/*
 * Asks the backend whether an order can be delivered to a latitude/longitude pair for the merchant
 * saved in preferences. The answer is kept in shared preferences and handed back to the
 * MarkerActivity. callPresenter must be the entry point because it sets the context that the
 * request, the preferences and the toasts all use. The request is asynchronous: results arrive
 * later in the Retrofit callback. Only a successful HTTP response reaches publish, which passes
 * the parsed body to the activity.
 */
package com.qualafen.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.qualafen.pojo.Map.ValidateAddress;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {


    private MarkerActivity context;
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;

    /**
     * The location is sent as one "lat,lng" string, e.g. "12.9,77.6"; the client token and
     * merchant id are read from preferences at call time.
     */
    private void getValidation(String MERCHANT_ID, String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + lng);

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    // Kept in a field so publish can hand the same object to the view.
                    data = response.body();
                    // Code "1" means deliverable; only then are details saved and the flag set
                    // true. Other codes clear the flag and leave the other stored values as they were.
                    if (response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }

                    // publish runs for every successful response, whatever its code, so the view
                    // gets the body even when delivery is refused.
                    Log.i("getMin_order_amount", data + "");
                    publish(context);

                } else {

                    // An HTTP error clears the deliverable flag and shows the raw error body text;
                    // data and the view are not updated.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    response.code();
                    ResponseBody errorBody = response.errorBody();
                    try {
                        ConstantMethods.ShowToastMsg(context, errorBody.string());
                    } catch (IOException e) {
                        Log.i("getMessage", e.getMessage() + "");
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure leaves the stored flag as it was and only shows a generic
                // toast.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

            }
        });
    }

    public void callPresenter(MarkerActivity view,
                              String lat, String lng) {
        this.context = view;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(Constants.MERCHANT_ID_Major, lat, lng);
    }

    /**
     * Does nothing until a successful response has set data, or when no view is given.
     */
    public void publish(MarkerActivity view) {
        if (view != null && data != null) {
            view.setData(data);
        }
    }

}
