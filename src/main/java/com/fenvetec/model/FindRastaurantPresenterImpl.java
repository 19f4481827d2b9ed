/*
 * Fetches the restaurant list for Constants.MERCHANT_ID with an asynchronous Retrofit call,
 * logging the request URL first. A successful HTTP response passes its body to
 * SuccessFindRastaurant. Error responses and network failures are only logged, so the view gets no
 * callback in those cases. The view is set through the constructor and must be given before
 * FindRastaurantList runs.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.pojo.restarurantlist.RestaurantList;
import com.fenvetec.presenter.FindRastaurantPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.FindRastaurantView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRastaurantPresenterImpl implements FindRastaurantPresenter {

    private FindRastaurantView findRastaurantView;

    @Override
    public void FindRastaurantList() {
        Call<RestaurantList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantList(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID);
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<RestaurantList>() {
            @Override
            public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {

                // Only a successful status reaches the view; a failing status logs the URL and
                // error body and returns.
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

    /**
     * The view given here is the only receiver of the result callback.
     */
    public FindRastaurantPresenterImpl(FindRastaurantView findRastaurantView) {
        this.findRastaurantView = findRastaurantView;
    }
}
