/*
 * Fetches a user's order history for a token and merchant id and hands the result to the view.
 * Unlike the other fetches, a 2xx response passes the whole Retrofit Response to
 * onSuccessFetchHistory, not just the body.
 */
package com.zalratra.model;

import android.util.Log;

import com.zalratra.pojo.OrderHistory.OrderHistory;
import com.zalratra.presenter.OrderHistoryPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {
    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token, String mId) {
        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl).getOrderHistory(
                Constants.API_KEY, Constants.Hack_api_key, token, mId
        );

        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // Non-2xx responses produce no callback, while a network failure is logged and
                // passed as null, so the view's handler must accept both a Response and null.
                if (response.isSuccessful()){
                    orderHistoryView.onSuccessFetchHistory(response);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                Log.i("getMessage", String.valueOf(t.getMessage()));
                orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }
}
