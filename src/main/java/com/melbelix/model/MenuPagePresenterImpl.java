/*
 * Fetches a restaurant's menu for a merchant id through Retrofit and hands the parsed list to the
 * menu page view stored at construction. The request runs asynchronously, so CheckForMenuList
 * returns before the view hears anything. The view is called only when a body exists and its code
 * is "1".
 */
package com.melbelix.model;

import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.melbelix.presenter.MenuPagePresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPagePresenterImpl implements MenuPagePresenter
{
     private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView) {
        this.menuPageView = menuPageView;
    }

    @Override
    public void CheckForMenuList(String mID) {
        Call<RestaurantMenuList> restaurantMenuListCall = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        restaurantMenuListCall.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Retrofit leaves the body null for non-2xx statuses, so those responses skip the
                // view entirely. The null test comes first so getCode is never read from a missing
                // body.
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
