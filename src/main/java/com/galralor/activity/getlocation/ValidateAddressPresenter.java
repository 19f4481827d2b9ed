/*
 * Asks the REST backend whether a delivery point at the given coordinates can be served, and
 * records the answer in preferences for MarkerActivity. callPresenter stores the activity and
 * starts getValidation, which enqueues an asynchronous call with the stored client token, the
 * selected merchant id and a "lat,lng" string. The callback writes the deliverable flag and, on a
 * successful response, hands the body to the activity through publish. The activity and the last
 * body are kept in fields, so each callPresenter call replaces the activity.
 */
package com.galralor.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.galralor.pojo.Map.ValidateAddress;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {


    private MarkerActivity context;
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;

    private void getValidation(String mid, final String lat, String lng) {
        prefrencesStorege = new PreferenceStorage(context);

        // The location goes out as a single comma-joined string, for example "12.9,77.6"; the
        // merchant id sent is the one saved in preferences.
        Call<ValidateAddress> call = RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + lng);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                if (response.isSuccessful()) {
                    data = response.body();
                    // Code "1" stores the minimum order and distance and marks the address
                    // deliverable. Other codes clear the deliverable flag and leave the other
                    // stored values as they were.
                    if (response.body().getCode().equals("1")) {
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }
                    Log.i("getMin_order_amount", String.valueOf(data));
                    // publish runs only after preferences are written, so the activity can read
                    // the updated values when it receives the data.
                    publish(context);
                } else {
                    // A non-2xx response clears the deliverable flag and shows the error body's
                    // text as a toast, falling back to the body's toString when reading it throws
                    // IOException.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    int statusCode = response.code();
                    ResponseBody response1 = response.errorBody();
                    try {
                        ConstantMethods.ShowToastMsg(context, response1.string());
                    } catch (IOException e) {
                        ConstantMethods.ShowToastMsg(context, response1.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network-level failure shows a generic toast and leaves every stored preference
                // as it was.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });

    }

    public void callPresenter(MarkerActivity markerActivity, String lat, String lng) {
        context = markerActivity;
        prefrencesStorege = new PreferenceStorage(markerActivity);
        getValidation(Constants.MERCHANT_ID_Major, lat, lng);
    }

    /**
     * Does nothing until a successful response has set data or when no activity is given;
     * otherwise it passes the last received body to the activity again.
     */
    public void publish(MarkerActivity pubContext) {
        if (pubContext != null && data != null) {
            pubContext.setData(data);
        }

    }

}
