/*
 * Fetches the menu list for a merchant id and passes it to the view only when the reply's code
 * field is "1". A transport failure reaches the view as null.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.valbenor.presenter.RestaurentCategoryMenuPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.RestaurentCategoryMenuView;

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
        Call<RestaurantMenuList> call = RestClient
                .getApiClient(Constants.baseUrl).
                        getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key, mID);

        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {

                // Writing "1".equals means a null code cannot throw. A null body, an error status
                // or any other code makes no view call at all, so the view sees null only after
                // onFailure.
                if(response.body() != null && "1".equals(response.body().getCode())){
                    restaurentCategoryMenuView.SuccessFetchMenu(response.body());
                }

            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
                restaurentCategoryMenuView.SuccessFetchMenu(null);
            }
        });

    }
}
