/*
 * Fetches a merchant's menu and passes it to the view only when the response body's code is "1".
 * Any other outcome, including a non-2xx status or a network failure, makes no call to the view.
 */
package com.valbenor.model;

import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.valbenor.presenter.MenuPagePresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPagePresenterImpl implements MenuPagePresenter {
    private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView){
        this.menuPageView = menuPageView;
    }
    @Override
    public void CheckForMenuList(String mID) {
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
              // The body's code must be non-null, because equals is called on it.
              if (response.body() != null && response.body().getCode().equals("1")){
                  menuPageView.OnSuccessFetchMenu(response.body());
              }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });

    }
}
