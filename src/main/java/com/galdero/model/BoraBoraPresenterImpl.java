/*
 * Loads a restaurant's menu by merchant id through Retrofit and reports back to a BoraBoraView.
 * Each request ends in exactly one of the view's two callbacks.
 */
package com.galdero.model;

import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galdero.presenter.BoraBoraPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl implements BoraBoraPresenter {

    private BoraBoraView boraBoraView;

    public BoraBoraPresenterImpl(BoraBoraView boraBoraView) {
        this.boraBoraView = boraBoraView;
    }

    /**
     * The view gets the menu only when there is a body whose code is "1". Other codes and network
     * failures call fetchMenuError.
     */
    @Override
    public void FetchMenu(String mID) {
        // The API key, Constants.Hack_api_key and the merchant id are sent in the order
        // getRestaurantMenu declares them. The callbacks arrive asynchronously, after FetchMenu
        // has returned.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // error responses carry no body
                if (response.body() != null && response.body().getCode().equals("1"))
                    boraBoraView.fetchMenuSuccess(response.body());
                else
                    boraBoraView.fetchMenuError();
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                boraBoraView.fetchMenuError();
            }
        });
    }
}
