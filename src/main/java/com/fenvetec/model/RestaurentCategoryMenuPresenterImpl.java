/*
 * Loads a merchant's restaurant menu for the category screen, using the same menu endpoint and
 * success code as the menu page presenter, and passes the result to the category menu view when
 * the callback arrives.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenvetec.presenter.RestaurentCategoryMenuPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.RestaurentCategoryMenuView;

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

        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body with code "1" reaches the view. Other codes and non-2xx responses
                // produce no view call, while a network failure below produces a call with null,
                // so the view hears nothing in the first case.
                if (response.body() != null && response.body().getCode().equals("1"))
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // Failures are logged and passed to the view as null.
                Log.i("getMessage",String.valueOf(t.getMessage()));
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });

    }
}
