/*
 * Loads a restaurant's menu list for a merchant id and forwards it to the
 * RestaurentCategoryMenuView given at construction. Each checkForCategoryMenu call enqueues one
 * Retrofit request, and the result is delivered through SuccessFetchMenu from the callback.
 */
package com.zalratra.model;

import android.util.Log;

import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalratra.presenter.RestaurentCategoryMenuPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {

    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }

    /**
     * Fetches the menu for mID. The view gets the menu only when the body's code is "1"; any other
     * code leaves the view untouched, and a network failure passes null.
     */
    @Override
    public void checkForCategoryMenu(String mID) {

        // mID is passed as given, together with the API key constants; the server decides what an
        // empty or unknown id returns.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The null check comes first, so a non-2xx reply, whose body is null, is skipped
                // rather than dereferenced. equals is then called on getCode(), so any body that
                // arrives must carry a code.
                if (response.body() != null && response.body().getCode().equals("1")) {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
                // Passing null lets the view tell a transport failure apart from a loaded menu
                // through the same callback.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
