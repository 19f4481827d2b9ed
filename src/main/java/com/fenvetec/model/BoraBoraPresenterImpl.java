/*
 * Requests the restaurant menu for a merchant id asynchronously and reports to a BoraBoraView. The
 * call sends the fixed API keys from Constants with the id. Exactly one of fetchMenuSuccess or
 * fetchMenuError is called per request.
 */
package com.fenvetec.model;

import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenvetec.presenter.BoraBoraPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.BoraBoraView;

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
        // The id passed in is used as given; an empty or unknown id still sends the request, and
        // the server's reply decides success or error.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The view gets the menu only when the body's code is "1". Other codes and network
                // failures call fetchMenuError.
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
