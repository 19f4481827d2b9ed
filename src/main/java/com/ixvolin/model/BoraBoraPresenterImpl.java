/*
 * Loads a merchant's restaurant menu for the view passed to the constructor, and reports either
 * the parsed menu or an error. The request is sent asynchronously with the app's two API keys, and
 * Retrofit then calls one of the two callbacks, each of which leads to exactly one view method.
 */
package com.ixvolin.model;

import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;
import com.ixvolin.presenter.BoraBoraPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl implements BoraBoraPresenter {
    private BoraBoraView boraBoraView;
    public BoraBoraPresenterImpl(BoraBoraView boraBoraView){
        this.boraBoraView = boraBoraView;
    }
    /**
     * Fetches the menu for merchant mID. The view gets the menu only when the body's code equals
     * "1". Other codes and network failures call fetchMenuError.
     */
    @Override
    public void FetchMenu(String mID) {

        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(
                Constants.API_KEY,
                Constants.Hack_api_key,
                mID
        );
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The null check runs first, so a reply with no body goes to fetchMenuError
                // instead of throwing. Comparing from the literal "1" also copes with a null code.
                if (response.body() != null && "1".equals(response.body().getCode())){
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
