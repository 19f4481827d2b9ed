/*
 * Requests a client's order history with a token and merchant id and reports the outcome to the
 * order history view. Results arrive asynchronously through the Retrofit callback.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.pojo.OrderHistory.OrderHistory;
import com.fenvetec.presenter.OrderHistoryPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.OrderHistoryView;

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

                // Only 2xx responses reach the view here, and it receives the whole Response
                // rather than the body, so it reads status and body itself; other statuses produce
                // no view call at all.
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
