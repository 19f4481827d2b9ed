/*
 * Loads a merchant's menu by mID for the category screen and passes it to the
 * RestaurentCategoryMenuView given at construction. checkForCategoryMenu enqueues one asynchronous
 * getRestaurantMenu request, the same request MenuPagePresenterImpl makes, and its callback
 * filters the reply before calling the view. SuccessFetchMenu is the only view method used, for
 * both results and failures.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.garratra.presenter.RestaurentCategoryMenuPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {
    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String mID) {
        // mID is sent as given, after the two fixed keys from Constants.
        Call<RestaurantMenuList> restaurantMenuListCall = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        restaurantMenuListCall.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only code "1" reaches the view. Other codes and a missing body (such as on a
                // non-2xx status) produce no callback; a network failure passes null.
                if (response.body() != null && "1".equals(response.body().getCode()))
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // Because failure arrives through the success method as null, SuccessFetchMenu
                // must handle a null argument.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
