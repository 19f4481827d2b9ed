/*
 * Fetches the restaurant list for Constants.MERCHANT_ID and passes a 2xx body to
 * SuccessFindRastaurant. Non-2xx responses and network failures are only logged, with the request
 * URL or the error message, so the view is not called back in those cases.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.restarurantlist.RestaurantList;
import com.galdero.presenter.FindRastaurantPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.FindRastaurantView;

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
        // call.request() builds the HTTP request without sending it, so the URL can be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {
                // A 2xx response with no body still reaches the view, as null.
                if (response.isSuccessful()){
                    Log.i("responseresponse_1",response.message());
                    findRastaurantView.SuccessFindRastaurant(response.body());
                }else {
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
