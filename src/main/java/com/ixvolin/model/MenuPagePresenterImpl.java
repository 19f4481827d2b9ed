/*
 * Loads a merchant's menu and hands it to the view given at construction when the server reports
 * success. The request is asynchronous and sends the app API keys with the merchant id passed by
 * the caller.
 */
package com.ixvolin.model;

import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;
import com.ixvolin.presenter.MenuPagePresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.MenuPageView;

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

        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(
                Constants.API_KEY,
                Constants.Hack_api_key,
                mID
        );
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // A null body, or any code other than "1", leads to no view callback. Comparing
                // from the literal first also copes with a null code.
                if (response.body() != null && "1".equals(response.body().getCode())){
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });

    }
}
