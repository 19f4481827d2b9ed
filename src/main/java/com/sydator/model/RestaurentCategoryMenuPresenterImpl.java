/*
 * Fetches the restaurant menu from the same endpoint as the menu page and reports to the category
 * view given at construction. Each checkForCategoryMenu call enqueues one request. A body with
 * code "1" goes to SuccessFetchMenu, and a transport failure sends null there. Any other reply
 * gets no callback.
 */
package com.sydator.model;

import android.util.Log;

import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;
import com.sydator.presenter.RestaurentCategoryMenuPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.RestaurentCategoryMenuView;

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
        Call<RestaurantMenuList> call= RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response)
            {
                // Comparing from the literal side means a null code fails the check instead of
                // throwing.
                if(response.body() != null && "1".equals(response.body().getCode()))
                {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t)
            {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // Null is the only failure signal the view receives. A missing body or any code
                // other than "1" leaves the view uncalled.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
