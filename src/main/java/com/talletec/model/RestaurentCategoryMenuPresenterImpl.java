/*
 * Fetches the menu for a merchant id and hands it to RestaurentCategoryMenuView. The view treats a
 * null menu as a failed fetch.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.talletec.presenter.RestaurentCategoryMenuPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter{

    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView){
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }
    @Override
    public void checkForCategoryMenu(String mID) {
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl)
                .getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // The view gets the menu only when a body exists and its code field equals the
                // string "1". Any other reply produces no callback. A null body is checked before
                // getCode is read.
                if(response.body() != null && response.body().getCode().equals("1")){
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
                // A transport failure reaches the view as SuccessFetchMenu(null), so that callback
                // must handle null.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
