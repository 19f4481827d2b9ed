/*
 * Requests a restaurant's menu for a merchant id and reports the result to a BoraBoraView, either
 * as fetchMenuSuccess with the parsed menu or as fetchMenuError. The request runs asynchronously
 * through Retrofit, so the view is called back later, after FetchMenu has returned.
 */
package com.melbelix.model;

import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.melbelix.presenter.BoraBoraPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.BoraBoraView;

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
        // Sends both API keys from Constants together with the given merchant id.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a reply whose code is "1" reaches the view as a menu. Any other code and any
                // network failure call fetchMenuError.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    // Example: a 2xx body with code "1" arrives here, while a 500 reply has a null
                    // body and goes to fetchMenuError.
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
