/*
 * Fetches the restaurant list for the merchant fixed in Constants.MERCHANT_ID and passes a
 * successful result to the view given at construction. The request URL is logged before the call
 * is queued. Non-2xx responses and network failures are only logged, so in those cases the view
 * receives nothing.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.pojo.restarurantlist.RestaurantList;
import com.ixvolin.presenter.FindRastaurantPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.FindRastaurantView;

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

        Call<RestaurantList> call = RestClient.getApiClient(Constants.baseUrl).
                getRestaurantList(
                        Constants.API_KEY,
                        Constants.Hack_api_key,
                        Constants.MERCHANT_ID
                );
        // call.request() builds the HTTP request without sending it, so the URL can be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {
                if (response.isSuccessful()){
                    Log.i("responseresponse_1",response.message());
                    // The body is passed on without a null check, so the view gets whatever
                    // Retrofit converted for the 2xx reply.
                    findRastaurantView.SuccessFindRastaurant(response.body());
                }else {
                    // The URL is logged again next to the error body, so each failure can be
                    // matched to its request.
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
