package com.garratra.model;

import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.garratra.presenter.MenuPagePresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the menu for a merchant ID and passes it to the view.
 */
public class MenuPagePresenterImpl implements MenuPagePresenter {
    private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView) {
        this.menuPageView = menuPageView;
    }

    @Override
    public void CheckForMenuList(String mID) {
        Call<RestaurantMenuList> restaurantMenuListCall = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        restaurantMenuListCall.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Only a body whose code is the string "1" reaches the view. Other codes and
                // network failures produce no view callback, and a missing body (such as on a
                // non-2xx status) is ignored.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
