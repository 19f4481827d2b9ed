/*
 * Fetches a restaurant's menu for a merchant id through the REST client and hands it to the menu
 * page view. The request is queued with Retrofit, so the result arrives later in the callback
 * rather than when CheckForMenuList returns.
 */
package com.privonex.model;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.presenter.MenuPagePresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.MenuPageView;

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
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The view is only told about a reply whose body exists and carries code "1"; a
                // missing body or any other code is dropped without a view call.
                if(response.body() != null && response.body().getCode().equals("1")){
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
