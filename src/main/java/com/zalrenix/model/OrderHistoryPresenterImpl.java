/*
 * Fetches a client's order history for a merchant and passes the result to the view.
 * getAllOrderHistory enqueues one asynchronous call with the client token and merchant id. A
 * network failure reaches the view as null.
 */
package com.zalrenix.model;

import android.util.Log;

import com.zalrenix.pojo.OrderHistory.OrderHistory;
import com.zalrenix.presenter.OrderHistoryPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {

    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
    }


    @Override
    public void getAllOrderHistory(String token, String m_id) {

        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY, Constants.Hack_api_key, token, m_id);

        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {

                if (response.isSuccessful()) {
                    // The view gets the whole Retrofit Response, not just its body, so it reads
                    // the status and body itself. A non-2xx reply gets no callback at all.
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
