/*
 * Loads a restaurant's menu list for a merchant id and hands it to the category-menu view.
 * checkForCategoryMenu enqueues one call. Success is judged by the code field in the body, not by
 * the HTTP status.
 */
package com.zalrenix.model;

import android.util.Log;

import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalrenix.presenter.RestaurentCategoryMenuPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.RestaurentCategoryMenuView;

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

        // This uses the same endpoint and arguments as the menu fetch in MenuPagePresenterImpl.
        // Only the view callback differs.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a server code of "1" reaches the view. Other codes are dropped without a
                // callback. A reply without a parsed body is dropped the same way.
                if (response.body() != null && response.body().getCode().equals("1")) {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
                // Here null means a network failure. A reply whose code is not "1" gets no
                // callback at all, so only the failure case is ever signalled to the view.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
