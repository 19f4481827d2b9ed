/*
 * Loads a user's order history with a session token and merchant id and reports to the view.
 * getAllOrderHistory enqueues one request on the shared REST client. A 2xx reply passes the whole
 * Retrofit Response to onSuccessFetchHistory, and a network failure passes null to the same
 * method.
 */
package com.galralor.model;

import android.util.Log;

import com.galralor.pojo.OrderHistory.OrderHistory;
import com.galralor.presenter.OrderHistoryPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.OrderHistoryView;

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

        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl)
                .getOrderHistory(Constants.API_KEY, Constants.Hack_api_key, token, mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // A non-2xx reply leads to no view call at all, unlike the failure path below.
                if (response.isSuccessful()) {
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
