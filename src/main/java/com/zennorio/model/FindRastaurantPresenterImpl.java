/*
 * Requests the restaurant list for the merchant id in Constants.MERCHANT_ID and passes a 2xx
 * result to SuccessFindRastaurant. FindRastaurantList takes no arguments, so every call asks for
 * the same merchant. The request URL is logged before sending and again on an error status, so a
 * failed reply can be matched to the exact query.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.restarurantlist.RestaurantList;
import com.zennorio.presenter.FindRastaurantPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.FindRastaurantView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRastaurantPresenterImpl implements FindRastaurantPresenter
{
    private FindRastaurantView findRastaurantView;

    public FindRastaurantPresenterImpl(FindRastaurantView findRastaurantView) {
        this.findRastaurantView = findRastaurantView;
    }

    @Override
    public void FindRastaurantList()
    {

        Call<RestaurantList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantList(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID);
        // call.request() builds the request without executing it, so the URL can be logged before
        // enqueue sends it.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {

                // Only 2xx responses reach the view. Error statuses and network failures are only
                // logged, so the view gets no signal for them.
                if(response.isSuccessful())
                {
                    Log.i("responseresponse_1",response.message());
                    findRastaurantView.SuccessFindRastaurant(response.body());
                }
                else
                {
                    Log.i("Constants.MERCHANT_mid", String.valueOf(call.request().url()));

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
