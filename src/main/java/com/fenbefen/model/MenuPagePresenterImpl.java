/*
 * Fetches a restaurant's menu for a given merchant ID and passes it to the MenuPageView only when
 * the server reports success. The request runs asynchronously through Retrofit, and the view gets
 * no callback for a network failure, a missing body or a non-success code.
 */
package com.fenbefen.model;

import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenbefen.presenter.MenuPagePresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.MenuPageView;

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
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {

                // The null check comes first, so getCode is never called on a missing body; a code
                // other than "1", such as "0", is dropped.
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
