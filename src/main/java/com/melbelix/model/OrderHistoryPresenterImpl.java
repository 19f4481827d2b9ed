/*
 * Loads order history for a client token and merchant id and reports to the view through one
 * callback, onSuccessFetchHistory. On 2xx the whole Retrofit Response is passed, not just its
 * body, so the view reads status and body itself.
 */
package com.melbelix.model;

import android.util.Log;

import com.melbelix.pojo.OrderHistory.OrderHistory;
import com.melbelix.presenter.OrderHistoryPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.OrderHistoryView;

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
        Call<OrderHistory> orderHistoryCall = RestClient.getApiClient(Constants.baseUrl)
                .getOrderHistory(Constants.API_KEY, Constants.Hack_api_key, token, mId);
        orderHistoryCall.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // Non-2xx responses never reach the view, while transport failures pass null. The
                // view therefore cannot tell a failed status from no response at all.
                if (response.isSuccessful()) {
                    orderHistoryView.onSuccessFetchHistory(response);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                // A failure is logged and reaches the view as null.
                Log.i("getMessage", String.valueOf(t.getMessage()));
                orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }

}
