/*
 * Asks the remote API whether an order can be delivered to a latitude/longitude pair, stores the
 * answer in PreferenceStorage and hands the response to a MarkerActivity. callPresenter must run
 * first, because it sets the context that the async callbacks and publish rely on. The request
 * goes out with enqueue, so the answer arrives later in onResponse or onFailure. Only a successful
 * HTTP reply reaches publish, which passes the parsed ValidateAddress to the activity.
 */
package com.lantera.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.lantera.pojo.Map.ValidateAddress;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.PreferenceStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateAddressPresenter {
    private MarkerActivity context;
    private ValidateAddress data;
    private PreferenceStorage prefrencesStorege;

    private void getValidation(String mid, String lat, String lng) {
        prefrencesStorege=new PreferenceStorage(context);
        // The coordinates travel as a single "lat,lng" string, for example "12.97,77.59". The
        // client token and merchant id are read from storage when the request is built.
        Call<ValidateAddress> call = RestClient.getApiClient(com.lantera.utils.Constants.baseUrl)
                .validateAddress(com.lantera.utils.Constants.API_KEY,
                       com.lantera.utils.Constants.Hack_api_key,
                        prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                       lat+","+lng);

        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // isSuccessful means an HTTP 2xx status; the body's own code field still decides
                // whether delivery is possible.
                if (response.isSuccessful()) {

                    data = response.body();
                    // Code "1" means deliverable: the values are saved and the flag set true. Any
                    // other code sets the flag false.
                    if(response.body().getCode().equals("1")){
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,data.getDetails().getMin_order_amount());
                        prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,data.getDetails().getDistance());
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                    } else {
                        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                    }
                    Log.i("getMin_order_amount",String.valueOf(data));

                    // publish runs for both code outcomes, so the activity receives the data even
                    // when the address is not deliverable.
                    publish(context);

                } else {
                    // A non-2xx reply sets the deliverable flag to false, so an earlier true does
                    // not linger. The server's error body text is then shown as a toast.
                    prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);

                   response.code();

                   ResponseBody errorBody_reg = response.errorBody();

                   try {
                       ConstantMethods.ShowToastMsg(context,errorBody_reg.string());
                   } catch (IOException e) {
                       ConstantMethods.ShowToastMsg(context,"Something went wrong");
                   }
                }

            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // A network failure only shows a toast and leaves the stored flag and values as
                // they were.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }


    public void callPresenter(MarkerActivity context, String lat, String lng) {
        this.context=context;
        prefrencesStorege=new PreferenceStorage(context);
        getValidation(com.lantera.utils.Constants.MERCHANT_ID_Major,lat,lng);
    }

    public void publish(MarkerActivity view) {
        // data stays null until a successful response arrives, so calling publish earlier does
        // nothing.
        if (view != null && data != null) {
            view.setData(data);
        }
    }
}
