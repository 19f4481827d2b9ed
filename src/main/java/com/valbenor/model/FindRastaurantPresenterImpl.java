/*
 * Fetches the restaurant list for the fixed Constants.MERCHANT_ID and passes a 2xx body to the
 * view. The request URL is logged before sending. A non-2xx status or a network failure is only
 * logged, and the view then gets no callback.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.pojo.restarurantlist.RestaurantList;
import com.valbenor.presenter.FindRastaurantPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.FindRastaurantView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRastaurantPresenterImpl implements FindRastaurantPresenter {
   private FindRastaurantView findRastaurantView;
    public FindRastaurantPresenterImpl(FindRastaurantView findRastaurantView){
        this.findRastaurantView = findRastaurantView;
    }
    @Override
    public void FindRastaurantList() {
        Call<RestaurantList> res = RestClient.getApiClient(Constants.baseUrl).getRestaurantList(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID);
            // res.request() builds the request without sending it, so logging the URL here does
            // not start the call; enqueue below does.
            Log.i("responseresponse", String.valueOf(res.request().url()));
        res.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {

                if (response.isSuccessful()){
                    Log.i("responseresponse_1",response.message());
                    // body() can be null even on a 2xx status, for example on an empty 204 reply,
                    // so SuccessFindRastaurant may receive null.
                    findRastaurantView.SuccessFindRastaurant(response.body());
                }
                else {
                    Log.i("Constants.MERCHANT_mid", String.valueOf( call.request().url()));
                    Log.i("responseresponse_2", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<RestaurantList> call, Throwable t) {
                Log.i("responseresponse_3",String.valueOf(t.getMessage()));
            }
        });
    }
}
