/*
 * Fetches a restaurant menu for a category screen from the same endpoint the menu page uses, and
 * delivers it to a RestaurentCategoryMenuView. checkForCategoryMenu enqueues one asynchronous call
 * with the two Constants keys and mID. SuccessFetchMenu is the only view method used, both for a
 * fetched menu and to report a network failure.
 */
package com.qualafen.model;

import android.util.Log;

import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.qualafen.presenter.RestaurentCategoryMenuPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.RestaurentCategoryMenuView;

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
        // The client is built afresh from Constants.baseUrl on each call, with mID passed after
        // the two keys.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only code "1" reaches the view. Other codes produce no view callback, and
                // a network failure passes null.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null", so Log.i
                // never receives a null message.
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // The view has to check for null, because this success callback also carries
                // failures.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
