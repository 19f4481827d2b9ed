/*
 * Loads a user's order history for a merchant, using the token and merchant id passed in, and
 * reports it to the OrderHistoryView held from the constructor. The call runs asynchronously
 * through Retrofit, and its two callbacks are the only route back to the view.
 */
package com.lantera.model;

import android.util.Log;

import com.lantera.pojo.OrderHistory.OrderHistory;
import com.lantera.presenter.OrderHistoryPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {
    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView=orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token,String merchantId) {
        Call<OrderHistory> call= RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,merchantId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                if (response.isSuccessful()) {
                    // The whole Retrofit Response goes to the view, not just its body, so the view
                    // reads the body itself. A non-2xx status gives no callback at all.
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
