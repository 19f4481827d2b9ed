/*
 * Fetches a restaurant's menu for a merchant id and hands a usable result to the view.
 * CheckForMenuList builds a Retrofit call from the shared REST client and the constant keys,
 * enqueues it, and the callback forwards only bodies whose code is "1".
 */
package com.galralor.model;

import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galralor.presenter.MenuPagePresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPagePresenterImpl implements MenuPagePresenter {

    /**
     * View that receives the fetched menu; set once in the constructor.
     */
    private MenuPageView menuPageView;

    public MenuPagePresenterImpl(MenuPageView menuPageView) {
        this.menuPageView = menuPageView;
    }

    @Override
    public void CheckForMenuList(String mID) {

        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl)
                .getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // A null body or any code other than "1" ends here with no view call, and writing
                // "1".equals keeps a null code from throwing.
                if (response.body() != null && "1".equals(response.body().getCode())) {
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
