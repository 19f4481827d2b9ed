/*
 * Fetches a restaurant's menu by merchant id with an asynchronous Retrofit call and reports the
 * outcome to a BoraBoraView through fetchMenuSuccess or fetchMenuError. Exactly one of these two
 * callbacks runs for each request.
 */
package com.lantera.model;

import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;
import com.lantera.presenter.BoraBoraPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.BoraBoraView;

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
        // The request sends both API keys from Constants along with the caller's merchant id.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Success needs a body whose code is the string "1". Any other code, an HTTP error
                // or a network failure is reported to the view through fetchMenuError.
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
