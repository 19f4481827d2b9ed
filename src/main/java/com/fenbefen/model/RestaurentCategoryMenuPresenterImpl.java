/*
 * Fetches the menu for a merchant ID from the same endpoint as the menu page and gives it to
 * RestaurentCategoryMenuView. A body with code "1" is passed on and a network failure passes null.
 * A reply without a body, or with another code, produces no callback at all.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenbefen.presenter.RestaurentCategoryMenuPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {

    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String mId) {
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key,mId);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Calling equals on the literal "1" keeps a null code from throwing; a code of
                // null or "0" is skipped.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // null signals that the request could not be made or completed.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }

}
