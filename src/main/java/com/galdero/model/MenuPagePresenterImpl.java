/*
 * Requests the menu list for an ID through the REST client and passes it to the menu view. The
 * call is enqueued, so the result arrives later on Retrofit's callback. The view hears only of a
 * non-null body whose code is "1".
 */
package com.galdero.model;

import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galdero.presenter.MenuPagePresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.MenuPageView;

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
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).
                getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // A non-2xx status gives a null body, and any code other than "1" is dropped, so
                // in both cases the view gets no callback at all.
                if (response.body() != null && response.body().getCode().equals("1")) {
                    menuPageView.OnSuccessFetchMenu(response.body());
                }
            }
            // A network failure is not reported to the view either.
            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {

            }
        });
    }
}
