/*
 * Fetches one merchant's restaurant menu and reports to the view through exactly one of two
 * callbacks, fetchMenuSuccess or fetchMenuError. The request carries the API key, a second key
 * from Constants and the merchant id from the caller. enqueue makes the call asynchronous, so the
 * answer arrives later in the callback.
 */
package com.sydator.model;

import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;
import com.sydator.presenter.BoraBoraPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl implements BoraBoraPresenter {
    private BoraBoraView boraBoraView;

    public BoraBoraPresenterImpl(BoraBoraView boraBoraView) {
        this.boraBoraView = boraBoraView;
    }

    @Override
    public void FetchMenu(String mID) {

        // Each call builds its client from Constants.baseUrl, so that URL must be set before
        // FetchMenu runs.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl)
                .getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The view gets the menu only when there is a body and its code is "1". Other codes,
                // HTTP errors and failures call fetchMenuError.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    boraBoraView.fetchMenuSuccess(response.body());
                } else {
                    boraBoraView.fetchMenuError();
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                boraBoraView.fetchMenuError();
            }
        });
    }
}
