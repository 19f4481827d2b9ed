/*
 * Asynchronously requests the restaurant list for the merchant in Constants.MERCHANT_ID and passes
 * a successful body to FindRastaurantView. Error statuses and network failures are only logged,
 * and the view gets no callback for them.
 */
package com.galralor.model;

import android.util.Log;

import com.galralor.pojo.restarurantlist.RestaurantList;
import com.galralor.presenter.FindRastaurantPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.FindRastaurantView;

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
        Call<RestaurantList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantList(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID);
        // call.request() gives the request Retrofit will send, so the full URL can be logged
        // before the call is queued.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {

                // Only 2xx responses reach the view. The body passed on may still be null.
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
