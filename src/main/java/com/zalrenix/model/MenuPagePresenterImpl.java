package com.zalrenix.model;

import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalrenix.presenter.MenuPagePresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a restaurant's menu by merchant id and hands it to the menu page view.
 */
public class MenuPagePresenterImpl implements MenuPagePresenter {

    private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView) {
        this.menuPageView = menuPageView;
    }

    @Override
    public void CheckForMenuList(String mID) {

        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The view is called only when the server code is "1". Any other code gets no
                // callback. The code is read from the body, so a response without a parsed body
                // gets no callback either.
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
