/*
 * Requests a merchant's order history for a user token and reports the outcome to the order
 * history view. The call is queued with Retrofit, so the view is notified later from a callback
 * rather than when getAllOrderHistory returns.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.OrderHistory.OrderHistory;
import com.privonex.presenter.OrderHistoryPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {

    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl( OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;

    }

    @Override
    public void getAllOrderHistory(String token, String mId) {
        Call<OrderHistory>call=RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                if(response.isSuccessful()){
                   // The whole Response goes to the view, not just its body, so the view reads the
                   // body itself; a non-2xx status reaches neither view call.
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
