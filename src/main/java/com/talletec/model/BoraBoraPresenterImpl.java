/*
 * Loads a restaurant's menu for a merchant id and reports to a BoraBoraView through one of two
 * callbacks per request. FetchMenu enqueues a call built from the API key, the second key constant
 * and mID. The outcome arrives later as fetchMenuSuccess with the parsed menu, or as
 * fetchMenuError.
 */
package com.talletec.model;

import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.talletec.presenter.BoraBoraPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.BoraBoraView;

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

        // MenuPagePresenterImpl uses the same endpoint and arguments but stays silent on other
        // codes and on failures; here every outcome reaches the view.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl)
                .getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body whose code is the string "1" reaches the view as a menu; any other
                // code, and any network failure, calls fetchMenuError.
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
