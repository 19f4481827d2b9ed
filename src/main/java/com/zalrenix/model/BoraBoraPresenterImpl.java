/*
 * Requests the restaurant menu for a merchant id with the app's API keys and reports the result to
 * BoraBoraView. The request runs asynchronously. The view gets exactly one callback per request:
 * success, or error for every other outcome.
 */
package com.zalrenix.model;

import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalrenix.presenter.BoraBoraPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl  implements BoraBoraPresenter {
    private BoraBoraView boraBoraView;
    public BoraBoraPresenterImpl(BoraBoraView boraBoraView) {
        this.boraBoraView =  boraBoraView;
    }

    @Override
    public void FetchMenu(String mID) {
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(
                Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Success needs a body whose code is the string "1". The null check comes first so
                // getCode is never called on a missing body. A code of "0", an empty body or an
                // error status all go to fetchMenuError.
                if(response.body() != null && response.body().getCode().equals("1")){
                        boraBoraView.fetchMenuSuccess(response.body());
                } else {
                    boraBoraView.fetchMenuError();
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // Network failures, such as no connection or a timeout, end in the same error
                // callback as a rejected response.
                boraBoraView.fetchMenuError();
            }
        });
    }
}
