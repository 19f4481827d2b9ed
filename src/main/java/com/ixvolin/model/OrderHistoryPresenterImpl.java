/*
 * Fetches the order history for a client token and merchant id, and passes the result to the view
 * given at construction. The call is asynchronous and sends the two API keys first, then the token
 * and the merchant id.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.pojo.OrderHistory.OrderHistory;
import com.ixvolin.presenter.OrderHistoryPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.OrderHistoryView;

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
                Constants.API_KEY,
                Constants.Hack_api_key,
                token,
                mId


        );

        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {

                // Non-2xx replies produce no callback, while a network failure calls the same
                // method with null, so the view has to handle a null Response.
                if (response.isSuccessful()) {
                    // The whole Retrofit Response is passed, not only its body, so the view can
                    // also read the status and headers.
                    orderHistoryView.onSuccessFetchHistory(response);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                   Log.i("getMessage",String.valueOf(t.getMessage()));
                   orderHistoryView.onSuccessFetchHistory(null);
            }
        });


    }
}
