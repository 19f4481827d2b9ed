/*
 * Fetches the menu for a merchant id and hands it to a RestaurentCategoryMenuView through its
 * single callback, SuccessFetchMenu. The request is queued asynchronously, so checkForCategoryMenu
 * returns before any result arrives, and the view must treat a null argument as a failed fetch.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zennorio.presenter.RestaurentCategoryMenuPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {
    private RestaurentCategoryMenuView restaurentCategoryMenuView;
    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView=restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String mID) {
        // mID is passed straight through as the menu request's id, with no empty check.
        Call<RestaurantMenuList> call= RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
              // The view gets the menu only when the body code is the string "1". Any other code
              // leaves the view without a callback, and a network failure passes null.
              if (response.body() != null && "1".equals(response.body().getCode()))
                  restaurentCategoryMenuView.SuccessFetchMenu(response.body());
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // This is the only case that calls the view with null.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
