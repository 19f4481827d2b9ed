/*
 * Loads a restaurant's menu for a MenuPageView, using the same endpoint and arguments as
 * BoraBoraPresenterImpl. CheckForMenuList enqueues the request and returns at once. The view is
 * called later through OnSuccessFetchMenu, only when a body arrives with code "1".
 */
package com.talletec.model;

import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.talletec.presenter.MenuPagePresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.MenuPageView;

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
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl)
                .getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Any other code, a missing body or a network failure gives no callback, so the
                // view has no error path from this presenter.
                if (response.body() != null && response.body().getCode().equals("1"))
                    menuPageView.OnSuccessFetchMenu(response.body());

            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
