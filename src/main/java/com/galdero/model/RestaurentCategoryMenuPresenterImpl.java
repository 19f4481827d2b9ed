/*
 * Fetches the menu list for an ID through the REST client, the same request MenuPagePresenterImpl
 * makes, and passes it to the category menu view. Unlike that presenter, it reports a network
 * failure by handing null to SuccessFetchMenu, so the view must accept null.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galdero.presenter.RestaurentCategoryMenuPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.RestaurentCategoryMenuView;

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
        // mID goes straight into the request with the fixed API keys. It is not checked for being
        // empty or null first.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).
                getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body with code "1" reaches the view; other codes are not reported to it,
                // and a network failure passes null.
                if (response.body() != null && response.body().getCode().equals("1")) {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }
            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // String.valueOf lets a null failure message still be logged as text. The view is
                // told only after the log line.
                Log.i("getMessage",String.valueOf(t.getMessage()));
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
