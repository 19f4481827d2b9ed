/*
 * Requests the restaurant list for the merchant set in Constants.MERCHANT_ID and passes a
 * successful result to the FindRastaurantView. The call is asynchronous, and failures are only
 * written to the log.
 */
package com.lantera.model;

import android.util.Log;

import com.lantera.pojo.restarurantlist.RestaurantList;
import com.lantera.presenter.FindRastaurantPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.FindRastaurantView;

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
        // No argument chooses the merchant, so Constants.MERCHANT_ID must be set before this runs.
        Call<RestaurantList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantList(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID);

        // Logs the full request URL before it is sent.
        Log.i("responseresponse", String.valueOf(call.request().url()));

        call.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {
                // Only 2xx responses reach SuccessFindRastaurant. HTTP errors and network failures
                // are logged and the view gets no callback, so it must not wait for one.
                if (response.isSuccessful()) {

                    Log.i("responseresponse_1", response.message());


                    findRastaurantView.SuccessFindRastaurant(response.body());
                } else {
                    Log.i("Constants.MERCHANT_mid", String.valueOf(call.request().url()));

                    Log.i("responseresponse_2", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<RestaurantList> call, Throwable t) {
                Log.i("responseresponse_3", String.valueOf(t.getMessage()));
            }
        });
    }
}
