/*
 * Fetches the restaurant menu for a merchant id, sending both API keys, and reports the result to
 * the BoraBoraView through fetchMenuSuccess or fetchMenuError.
 */
package com.fenbefen.model;

import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenbefen.presenter.BoraBoraPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.BoraBoraView;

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

        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        // The call is enqueued, so the method returns at once and the view hears back later on
        // Retrofit's callback executor.
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body whose code is "1" reaches the view. Any other code and any network
                // failure end in fetchMenuError.
                if(response.body() != null && response.body().getCode().equals("1")){
                    boraBoraView.fetchMenuSuccess(response.body());
                } else {
                    boraBoraView.fetchMenuError();
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // Timeouts, connection errors and conversion errors all end in the same
                // fetchMenuError, with no detail passed on.
                boraBoraView.fetchMenuError();
            }
        });

    }

}
