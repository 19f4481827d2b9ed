/*
 * Requests the restaurant list for Constants.MERCHANT_ID with both API keys, logs the request URL
 * and passes a successful reply to the FindRastaurantView.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.restarurantlist.RestaurantList;
import com.fenbefen.presenter.FindRastaurantPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.FindRastaurantView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRastaurantPresenterImpl implements FindRastaurantPresenter {

    private FindRastaurantView findRastaurantView;

    public FindRastaurantPresenterImpl(FindRastaurantView findRastaurantView) {
        this.findRastaurantView = findRastaurantView;
    }

    @Override
    public void FindRastaurantList() {
        Call<RestaurantList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantList(Constants.API_KEY, Constants.Hack_api_key,  Constants.MERCHANT_ID);
        // call.request() returns the request that was built before enqueueing, so the full URL,
        // query included, can be logged before the call runs.
        Log.i("responseresponse",String.valueOf(call.request().url()));
        call.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {
                if (response.isSuccessful()){
                    Log.i("responseresponse_1",response.message());
                    findRastaurantView.SuccessFindRastaurant(response.body());
                }else{
                    Log.i("Constants.MERCHANT_mid",String.valueOf(call.request().url()));
                    Log.i("responseresponse_2",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<RestaurantList> call, Throwable t) {
                Log.i("responseresponse_3",String.valueOf(t.getMessage()));
            }
        });
    }


}
