/*
 * Fetches the same menu endpoint as BoraBoraPresenterImpl for a given merchant id. It calls
 * OnSuccessFetchMenu only when the body's code field is "1"; other codes, error statuses and
 * network failures give the view no callback.
 */
package com.zennorio.model;

import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zennorio.presenter.MenuPagePresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.MenuPageView;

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

        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response)
            {
                // An error status or an empty 2xx both leave the body null, which fails the first
                // test and skips the view.
                if(response.body() != null && response.body().getCode().equals("1"))
                {
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
