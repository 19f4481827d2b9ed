/*
 * Fetches a restaurant menu for a given mID and hands it to the MenuPageView supplied at
 * construction. CheckForMenuList enqueues one asynchronous Retrofit call built from the base URL
 * and the two API keys in Constants. The view hears back only when the response carries a body
 * whose code is "1".
 */
package com.qualafen.model;

import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.qualafen.presenter.MenuPagePresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPagePresenterImpl implements MenuPagePresenter {

    private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView) {

        this.menuPageView = menuPageView;
    }

    @Override
    public void CheckForMenuList(String mID) {
        // The API client is obtained again from Constants.baseUrl on every call, and mID is sent
        // as the third argument after the two keys.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Body is checked for null first because Retrofit leaves it null on non-2xx
                // responses, and "1".equals also tolerates a null code; any other code leaves the
                // view without a callback.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            // On a network failure this path makes no view callback.
            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
