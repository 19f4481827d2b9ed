/*
 * Loads a restaurant's menu and reports it to the BoraBoraView given to the constructor. FetchMenu
 * enqueues a Retrofit call with the two API keys from Constants and the given merchant id. The
 * callback then chooses fetchMenuSuccess or fetchMenuError.
 */
package com.garratra.model;

import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.garratra.presenter.BoraBoraPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.BoraBoraView;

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
        // mID is sent as given, with no check here for null or empty.
        Call<RestaurantMenuList> llRestaurantMenuCall = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        llRestaurantMenuCall.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Success needs a body whose code is "1". Any other code, an HTTP error or a
                // network failure calls fetchMenuError.
                if (response.body() != null && response.body().getCode().equals("1"))
                    boraBoraView.fetchMenuSuccess(response.body());
                else
                    boraBoraView.fetchMenuError();
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // Retrofit reaches onFailure for lost connections, timeouts and responses that
                // fail to parse.
                boraBoraView.fetchMenuError();
            }

        });
    }
}
