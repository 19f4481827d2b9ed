/*
 * Fetches a restaurant's menu by id for the category view, using the same getRestaurantMenu
 * endpoint and RestaurantMenuList type as the menu page presenter. checkForCategoryMenu enqueues
 * the call. SuccessFetchMenu on the RestaurentCategoryMenuView given at construction is the only
 * callback: it receives the body when its code is "1".
 */
package com.jalrenia.model;

import android.util.Log;

import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrenia.presenter.RestaurentCategoryMenuPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter
{

    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView)
    {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }
    /**
     * mID is passed to the request unchanged and has no empty check, so an empty id still sends a
     * request.
     */
    @Override
    public void checkForCategoryMenu(String mID)
    {
        Call<RestaurantMenuList> call=
                RestClient.getApiClient(Constants.baseUrl).
                        getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response)
            {
                // Only code "1" reaches the view. Other codes end silently, and a transport failure
                // passes null.
                if(response.body() != null && response.body().getCode().equals("1"))
                {
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t)
            {
                // The view must treat a null argument as the failure case, because it gets no
                // separate failure callback.
                Log.i("getMessage",String.valueOf(t.getMessage()));
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });
    }
}
