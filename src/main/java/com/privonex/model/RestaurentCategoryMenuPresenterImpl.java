/*
 * Loads the restaurant menu for a merchant id and passes it to the category menu view, using the
 * same menu endpoint and the same code "1" check as the menu page presenter. A reply is forwarded
 * only when it has a body whose code is "1". Transport failures reach the view as null, so
 * SuccessFetchMenu must accept a null list.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.presenter.RestaurentCategoryMenuPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {

    private RestaurentCategoryMenuView restaurentCategoryMenuView;


    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String mID) {
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // A reply with no body, or with any other code, leads to no view call in either
                // callback.
                if(response.body() != null && response.body().getCode().equals("1")){
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // Transport failures are logged and passed to the view as null.
                Log.i("getMessage",String.valueOf(t.getMessage()));
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
