/*
 * Loads a user's order history from the server and passes the Retrofit response to an
 * OrderHistoryView. getAllOrderHistory enqueues one asynchronous call with the two Constants keys,
 * a token and mId, then forwards either the whole response on success or null on a network
 * failure.
 */
package com.qualafen.model;

import android.util.Log;

import com.qualafen.pojo.OrderHistory.OrderHistory;
import com.qualafen.presenter.OrderHistoryPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.OrderHistoryView;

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
        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // Only 2xx responses reach the view, and a non-2xx status gives no callback at
                // all; the view receives the Response itself, not its body, so it reads the body
                // on its own side.
                if (response.isSuccessful()){
                    orderHistoryView.onSuccessFetchHistory(response);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                // Null reports failure through the same success method, so onSuccessFetchHistory
                // has to check for null before using its argument.
                orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }
}
