/*
 * Fetches a restaurant menu for a merchant id from the same endpoint the menu page presenter uses
 * and passes the parsed list to the category-menu view. The call is asynchronous. The view's
 * single SuccessFetchMenu callback carries either the list or null, and null there comes only from
 * a transport failure.
 */
package com.melbelix.model;

import android.util.Log;

import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.melbelix.presenter.RestaurentCategoryMenuPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter
{
    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String mID)
    {
        // Arguments are positional, so they follow getRestaurantMenu's parameter order: API_KEY,
        // Hack_api_key, then mID, the same order MenuPagePresenterImpl uses.
        Call<RestaurantMenuList> restaurantMenuListCall = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        restaurantMenuListCall.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response)
            {
                // Only code "1" reaches the view. Any other code is dropped silently, and a
                // transport failure passes null.
                if(response.body() != null && "1".equals(response.body().getCode()))
                {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
