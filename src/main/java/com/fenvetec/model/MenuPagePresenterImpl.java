/*
 * Fetches a restaurant's menu for a merchant id through the REST client and hands it to the menu
 * page view. The request runs asynchronously, so the view is called back later from the Retrofit
 * callback rather than from inside CheckForMenuList.
 */
package com.fenvetec.model;

import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenvetec.presenter.MenuPagePresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.MenuPageView;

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

                // Putting the literal first means a null code counts as unsuccessful instead of
                // throwing; only code "1" reaches the view.
                if (response.body() != null && "1".equals(response.body().getCode())) menuPageView.OnSuccessFetchMenu(response.body());
            }


            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
