/*
 * Requests the restaurant menu for a merchant id and reports the result to a BoraBoraView. Each
 * response or network failure ends in a call to either fetchMenuSuccess or fetchMenuError.
 */
package com.privonex.model;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.presenter.BoraBoraPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.BoraBoraView;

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
        // Sends the API key, Constants.Hack_api_key and the merchant id given by the caller.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body with code "1" reaches the view as a menu. Other codes and network
                // failures call fetchMenuError.
                if (response.body() != null && response.body().getCode().equals("1"))
                boraBoraView.fetchMenuSuccess(response.body());
                else
                    boraBoraView.fetchMenuError();
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // A network failure goes to the same error callback as a refused menu, so the view
                // cannot tell the two apart.
                boraBoraView.fetchMenuError();
            }
        });
    }
}
