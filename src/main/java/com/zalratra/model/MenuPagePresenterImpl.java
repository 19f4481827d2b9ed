/*
 * Loads the menu for a merchant id and passes it to the view through OnSuccessFetchMenu, but only
 * when the response body exists and its code is "1".
 */
package com.zalratra.model;

import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalratra.presenter.MenuPagePresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.MenuPageView;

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
                Constants.API_KEY, Constants.Hack_api_key,mID
        );

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Writing "1".equals(...) keeps a null code from throwing; a null code is simply
                // treated as not matching.
                if (response.body() != null && "1".equals(response.body().getCode())){
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            // Failures, like responses with any other code, produce no view call.
            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }


}
