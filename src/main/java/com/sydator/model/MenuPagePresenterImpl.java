/*
 * Fetches a merchant's restaurant menu with Retrofit and hands it to the MenuPageView given at
 * construction. Each CheckForMenuList call enqueues one asynchronous request. Only a reply whose
 * body has code "1" reaches the view. A missing body, any other code and a transport failure all
 * end without a callback.
 */
package com.sydator.model;

import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;
import com.sydator.presenter.MenuPagePresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.MenuPageView;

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
    public void CheckForMenuList(String mID)
    {
        Call<RestaurantMenuList> call= RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response)
            {
                // The view gets nothing unless this check passes, so it must not block waiting for
                // a reply.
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
