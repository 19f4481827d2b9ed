/*
 * Loads a user's order history from the backend with a token and merchant ID and hands the result
 * to the OrderHistoryView. The call is asynchronous: a 2xx reply passes the whole Retrofit
 * Response, a network failure passes null, and any other status produces no callback.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.OrderHistory.OrderHistory;
import com.fenbefen.presenter.OrderHistoryPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {

    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(final String token, String mId) {
        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY, Constants.Hack_api_key,token, mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
               if (response.isSuccessful()){
                   // The view receives the full Response rather than only its body, so it can read
                   // the status and headers too.
                   orderHistoryView.onSuccessFetchHistory(response);
               }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // null marks a request that could not be completed.
                orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }
}
