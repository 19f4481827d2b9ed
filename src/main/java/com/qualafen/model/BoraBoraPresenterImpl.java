/*
 * Presenter that fetches one merchant's restaurant menu by its id and reports the result to a
 * BoraBoraView. The request carries both API keys from Constants and is queued asynchronously, so
 * the view hears back later through fetchMenuSuccess or fetchMenuError. A network failure and an
 * unexpected response code reach the view through the same error callback, so it can't tell the
 * two apart.
 */
package com.qualafen.model;

import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.qualafen.presenter.BoraBoraPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl implements BoraBoraPresenter {
   private BoraBoraView boraBoraView;

    public BoraBoraPresenterImpl(BoraBoraView boraBoraView) {
        this.boraBoraView=boraBoraView;
    }

    @Override
    public void FetchMenu(String mID) {
        // Only the merchant id comes from the caller. The base URL and both keys come from the
        // shared Constants fields.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body with code "1" reaches the view as a menu. Other codes and network
                // failures call fetchMenuError.
                if (response.body() != null && response.body().getCode().equals("1")){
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
