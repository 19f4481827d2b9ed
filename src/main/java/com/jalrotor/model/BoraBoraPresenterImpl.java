/*
 * Requests a restaurant's menu by merchant id and reports the result to a BoraBoraView through
 * exactly one of two callbacks, fetchMenuSuccess or fetchMenuError.
 */
package com.jalrotor.model;

import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrotor.presenter.BoraBoraPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.BoraBoraView;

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

        // Sends the two API keys from Constants with the given merchant id; a new call is built on
        // each FetchMenu.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl)
                .getRestaurantMenu(Constants.API_KEY,
                        Constants.Hack_api_key,
                        mID);

        // enqueue returns at once and the callback runs later, on Android's main thread by
        // Retrofit's default.
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Success means the body's code equals "1". Any other code, and every network
                // failure, calls fetchMenuError.
                if (response.body() != null && response.body().getCode().equals("1")) {
                    // The null check comes first because Retrofit gives a null body for non-2xx
                    // responses, so those reach fetchMenuError instead of throwing on getCode().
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
