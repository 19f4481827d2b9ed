/*
 * Loads a restaurant's menu for a merchant id and reports to the view either success with the menu
 * or a bare error. FetchMenu sends the API key, Hack_api_key and the id through the shared
 * Retrofit client. The enqueued callback then picks the view method.
 */
package com.valbenor.model;

import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.valbenor.presenter.BoraBoraPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl implements BoraBoraPresenter {
    private BoraBoraView boraBoraView;

    public BoraBoraPresenterImpl(BoraBoraView boraBoraView){
        this.boraBoraView = boraBoraView;
    }
    @Override
    public void FetchMenu(String mID) {
        // mID is passed as given, with no check for null or empty here.
        Call<RestaurantMenuList> call = RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY,Constants.Hack_api_key,mID);
        call.enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
              // The view gets the menu only when the body's code equals "1". Any other code, and any
              // network failure, calls fetchMenuError.
              if (response.body() != null && response.body().getCode().equals("1")){
                  boraBoraView.fetchMenuSuccess(response.body());
              } else {
                  // A non-2xx status also lands here, because Retrofit's body() is null for it.
                  boraBoraView.fetchMenuError();
              }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // The view gets no detail about the failure, because the throwable is not passed
                // on.
                boraBoraView.fetchMenuError();
            }
        });

    }
}
