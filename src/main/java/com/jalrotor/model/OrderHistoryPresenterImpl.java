/*
 * Loads a user's order history for a merchant and reports it to the order history view.
 * getAllOrderHistory enqueues an asynchronous request with the user token and merchant ID. A
 * successful HTTP status passes the whole Retrofit Response to the view, while a network failure
 * passes null through the same method.
 */
package com.jalrotor.model;

import android.util.Log;

import com.jalrotor.pojo.OrderHistory.OrderHistory;
import com.jalrotor.presenter.OrderHistoryPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter{

    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token, String mId) {
        Call<OrderHistory> call=RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // A non-2xx status produces no callback, so the view hears nothing in that case.
                if (response.isSuccessful()){
                    orderHistoryView.onSuccessFetchHistory(response);
                }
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
