/*
 * Fetches a client's order history for a merchant and passes it to an OrderHistoryView.
 * getAllOrderHistory sends both API key constants with the token and merchant id and enqueues the
 * call. The view's only callback is onSuccessFetchHistory, which gets the Retrofit Response on a
 * 2xx status and null after a network failure.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.pojo.OrderHistory.OrderHistory;
import com.talletec.presenter.OrderHistoryPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {

    OrderHistoryView orderHistoryView;
    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token,String mId) {

        // Both keys come first, then the token, then the merchant id; the caller's token and mId
        // are passed through unchanged.
        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl)
                .getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,mId);

        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                if (response.isSuccessful()){
                    // The whole Retrofit Response, not just the body, is passed to the view.
                    // Non-2xx responses give no callback; failures are logged and reach the view as null.
                    orderHistoryView.onSuccessFetchHistory(response);

                }

            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                Log.i("getMessage",String.valueOf(t.getMessage()),t);
                orderHistoryView.onSuccessFetchHistory(null);

            }
        });


    }
}
