/*
 * Loads order history for a client token and a merchant id. It hands the whole Retrofit Response
 * to the view, not just its body. A 2xx response goes through onSuccessFetchHistory, and a network
 * failure is logged and passed as null.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.pojo.OrderHistory.OrderHistory;
import com.valbenor.presenter.OrderHistoryPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {
    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView){
        this.orderHistoryView = orderHistoryView;
    }
    @Override
    public void getAllOrderHistory(String token,String mId) {
        Call<OrderHistory> call = RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // A non-2xx status makes no call to the view, so the view hears nothing in that
                // case.
                if (response.isSuccessful()){
                    // The view receives the Response object, so it reads the status and the body
                    // itself.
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
