/*
 * Fetches a merchant's menu for the category screen and passes the result to the view.
 * checkForCategoryMenu enqueues one request on the shared REST client with the constant keys and
 * the merchant id. Both callbacks can report through SuccessFetchMenu, so that method receives
 * either a menu or null.
 */
package com.galralor.model;

import android.util.Log;

import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galralor.presenter.RestaurentCategoryMenuPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {

    /**
     * View notified of the fetch; set once in the constructor and used from the callbacks.
     */
    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String mID) {
        // Same endpoint and arguments as the menu-page fetch in MenuPagePresenterImpl, so both
        // screens request the same list for a given id.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl)
                .getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body whose code equals "1" reaches the view. Other codes are dropped
                // silently, and a network failure passes null.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" for the log.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
