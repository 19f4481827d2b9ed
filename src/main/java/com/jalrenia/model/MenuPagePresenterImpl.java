/*
 * Fetches a restaurant's menu for the menu page and hands it to the MenuPageView supplied at
 * construction. CheckForMenuList builds a Retrofit call through RestClient with the Constants keys
 * and the given mID, then enqueues it. The view hears back later, asynchronously, and only when
 * the reply body reports code "1".
 */
package com.jalrenia.model;

import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrenia.presenter.MenuPagePresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPagePresenterImpl implements MenuPagePresenter
{
    private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView)
    {
        this.menuPageView = menuPageView;
    }

    @Override
    public void CheckForMenuList(String mID)
    {
        Call<RestaurantMenuList> call=
                RestClient.getApiClient(Constants.baseUrl).
                        getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response)
            {
                // Both checks are needed. A non-2xx status gives a null body, and putting the "1"
                // literal first keeps a null getCode() from throwing. Any other code, and any
                // transport failure below, leaves the view without a callback.
                if(response.body() != null && "1".equals(response.body().getCode()))
                {
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t)
            {

            }
        });
    }
}
