/*
 * Fetches the menu for a merchant id and hands it to the view. Only a reply whose body carries
 * code "1" is passed on, and a transport failure is passed as null.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;
import com.ixvolin.presenter.RestaurentCategoryMenuPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {
    private RestaurentCategoryMenuView restaurentCategoryMenuView;
    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView=restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String mID) {
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // A reply with no body, or with any code other than the exact string "1", produces
                // no view callback at all, so the view must not wait on one. A code such as "01"
                // therefore counts as no answer.
                if(response.body()!=null && response.body().getCode().equals("1")){
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // A transport failure reaches the same method as success, with null.
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });

    }
}
