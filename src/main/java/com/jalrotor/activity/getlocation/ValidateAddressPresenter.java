/*
 * Asks a remote API whether a coordinate picked on the map can be delivered to, records the answer
 * in preferences, and hands the parsed response to the MarkerActivity. callPresenter stores the
 * activity and starts getValidation. getValidation's asynchronous Retrofit callback saves the
 * results and calls publish. publish passes the body on only when both the view and the data are
 * present.
 */
package com.jalrotor.activity.getlocation;

import android.util.Log;
import android.widget.Toast;

import com.jalrotor.pojo.Map.ValidateAddress;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.PreferenceStorage;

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
     * The merchant id sent comes from stored preferences. The coordinates travel as one string, so
     * 12.9 and 77.6 become "12.9,77.6".
     */
    private void getValidation(String MerchentId,String lati,String longi)
    {

        // Needs context to be already set, which callPresenter does before calling this.
        prefrencesStorege = new PreferenceStorage(context);

        Call<ValidateAddress> call = RestClient.getApiClient(com.jalrotor.utils.Constants.baseUrl).validateAddress(com.jalrotor.utils.Constants.API_KEY,
                com.jalrotor.utils.Constants.Hack_api_key,prefrencesStorege.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                lati+","+longi);

        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, which is why the toasts below can be shown.
        call.enqueue(new Callback<ValidateAddress>() {
             @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                 // Only HTTP 2xx responses take this branch. Any other status marks the address
                 // undeliverable and shows the raw error body as a toast.
                 if (response.isSuccessful()) {

                   // Kept in a field so that publish can read it.
                   data = response.body();

                   // Only code "1" stores minimum order and distance and sets the deliverable
                   // flag; other codes clear the flag and leave the other stored values
                   // untouched, but publish still runs.
                   if (response.body().getCode().equals("1")){
                       prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,data.getDetails().getMin_order_amount());
                       prefrencesStorege.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM,data.getDetails().getDistance());
                       prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,true);
                   } else {
                       prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                   }

                     Log.i("getMin_order_amount",String.valueOf(data));
                   publish(context);

                } else {

                   prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD,false);
                     response.code();
                     ResponseBody errorBody = response.errorBody();

                     try {
                         ConstantMethods.ShowToastMsg(context,errorBody.string());
                     } catch (IOException e) {
                         ConstantMethods.ShowToastMsg(context,"Something went wrong");
                     }
                 }


             }

             @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                 Log.i("getMessage",String.valueOf(t.getMessage()));
                 // A network or parse failure only shows a toast. The stored deliverable flag
                 // keeps its previous value.
                 Toast.makeText(context,"Something went wrong",Toast.LENGTH_LONG).show();
             }
            });
    }


    public void callPresenter(MarkerActivity context,String latitude,String longitude) {
        this.context=context;
        prefrencesStorege = new PreferenceStorage(context);
        getValidation(com.jalrotor.utils.Constants.MERCHANT_ID_Major,latitude,longitude);

    }

    /**
     * Does nothing when the view is null or no response has arrived yet.
     */
    public void publish(MarkerActivity view) {
        if (view != null) {
            if(data!=null)
              view.setData(data);
        }
    }


}
