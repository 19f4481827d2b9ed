/*
 * Loads the order history for a token and an ID through the REST client and reports it to the
 * view. On a 2xx status the view gets the whole Retrofit Response rather than just its body. A
 * network failure passes null to the same success callback, so the view must handle null.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.OrderHistory.OrderHistory;
import com.galdero.presenter.OrderHistoryPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.OrderHistoryView;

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
        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl).
                getOrderHistory(Constants.API_KEY, Constants.Hack_api_key, token, mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // A non-2xx status calls nothing on the view.
                if (response.isSuccessful()) {
                    orderHistoryView.onSuccessFetchHistory(response);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
          // String.valueOf turns a null message into the text "null", so the log call still gets a
          // message.
          Log.i("getMessage",String.valueOf(t.getMessage()));
          orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }
}
