/*
 * Loads a restaurant menu for a merchant id and reports the result to the view. FetchMenu builds
 * the call from the shared base URL, two fixed key values from Constants and the given id, then
 * enqueues it. Each request ends in exactly one view call, either fetchMenuSuccess with the parsed
 * list or fetchMenuError, through one of the two Retrofit callbacks.
 */
package com.zennorio.model;

import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zennorio.presenter.BoraBoraPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.BoraBoraView;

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

        // mID is sent unchanged; the two key values come from Constants, so every menu request
        // from this presenter carries the same keys.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response)
            {
                // Success is decided by the body's code field equal to "1", not by the HTTP
                // status. Any other code, and any network failure, calls fetchMenuError.
                if(response.body() != null && "1".equals(response.body().getCode()))
                {
                    // Reached only with a non-null body whose code is "1". Writing "1".equals(...)
                    // keeps a null code from throwing.
                    boraBoraView.fetchMenuSuccess(response.body());
                }
                else
                {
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
