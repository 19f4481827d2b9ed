/*
 * Fetches a restaurant's menu for a given ID and hands it to the menu page view. The constructor
 * stores the view, and CheckForMenuList enqueues an asynchronous Retrofit call. Its callback
 * reports only responses whose body carries code "1". Other codes, empty bodies and network
 * failures produce no callback to the view at all.
 */
package com.jalrotor.model;

import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrotor.presenter.MenuPagePresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.MenuPageView;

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
        // The category-menu presenter uses the same endpoint and key arguments; only the merchant
        // ID varies per call.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                if (response.body() != null && response.body().getCode().equals("1")) {
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
