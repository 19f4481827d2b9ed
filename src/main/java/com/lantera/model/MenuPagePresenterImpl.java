/*
 * Fetches a restaurant's menu for the merchant id it is given and passes it to the MenuPageView
 * set in the constructor. The request is asynchronous, so the view hears back later, from
 * Retrofit's callback.
 */
package com.lantera.model;

import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;
import com.lantera.presenter.MenuPagePresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPagePresenterImpl implements MenuPagePresenter{
private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView) {
        this.menuPageView=menuPageView;
    }

    @Override
    public void CheckForMenuList(String mID) {
        Call<RestaurantMenuList> call=RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The body is null-checked first because Retrofit leaves it null on a non-2xx
                // status. Only code "1" is passed on, and any other code, error status or network
                // failure produces no view callback.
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
