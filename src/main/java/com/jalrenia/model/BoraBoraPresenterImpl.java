/*
 * Loads a restaurant's menu for a merchant id and reports the result to the view. The request
 * carries Constants.API_KEY and Constants.Hack_api_key. The view gets exactly one callback per
 * request: fetchMenuSuccess with the parsed menu, or fetchMenuError.
 */
package com.jalrenia.model;

import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrenia.presenter.BoraBoraPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.BoraBoraView;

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
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).
                getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The view gets the menu only when the body's code is "1". Any other code, and any
                // network failure, calls fetchMenuError.
                if (response.body() != null && response.body().getCode().equals("1")) {
                    boraBoraView.fetchMenuSuccess(response.body());
                } else {
                    // A null body also lands here; Retrofit gives one for HTTP error responses.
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
