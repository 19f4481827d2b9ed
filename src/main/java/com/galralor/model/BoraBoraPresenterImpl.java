/*
 * Loads a restaurant's menu through Retrofit for a merchant hash and reports the result to
 * BoraBoraView. The call is asynchronous, so FetchMenu returns at once and fetchMenuSuccess or
 * fetchMenuError follows later. Exactly one of the two is called for each request.
 */
package com.galralor.model;

import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galralor.presenter.BoraBoraPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl implements BoraBoraPresenter {
    private BoraBoraView boraBoraView;

    public BoraBoraPresenterImpl(BoraBoraView boraBoraView) {
        this.boraBoraView = boraBoraView;
    }

    @Override
    public void FetchMenu(String mid_Hash) {
        // The request carries both API keys from Constants along with the merchant hash given by
        // the caller.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mid_Hash);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Success needs both a body and code "1". Any other code, an HTTP error, or a
                // network failure calls fetchMenuError.
                if (response.body() != null && "1".equals(response.body().getCode()))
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
