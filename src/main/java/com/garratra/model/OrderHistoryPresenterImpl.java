/*
 * Fetches a user's order history for a merchant and hands the outcome to the OrderHistoryView
 * given at construction. getAllOrderHistory enqueues one asynchronous request built from the token
 * and merchant id, and its callback reports back.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.pojo.OrderHistory.OrderHistory;
import com.garratra.presenter.OrderHistoryPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {
    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token , String merchent) {
        // The token and merchant id are sent as given, after the two fixed keys from Constants.
        Call<OrderHistory> historyCall = RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY, Constants.Hack_api_key, token,merchent);
        historyCall.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // The whole Response is passed on, not its body. A non-2xx status produces no view
                // callback at all.
                if(response.isSuccessful())
                    orderHistoryView.onSuccessFetchHistory(response);
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                // A failure is logged and reaches the view as null.
                Log.i("getMessage",String.valueOf(t.getMessage()));
                orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }
}
