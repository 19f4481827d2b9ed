/*
 * Loads a client's order history with Retrofit and reports it to the OrderHistoryView given at
 * construction. getAllOrderHistory sends the token and merchant id along with the two API keys. A
 * 2xx reply passes the whole Response to the view. A transport failure passes null. A non-2xx
 * reply reaches the view not at all.
 */
package com.sydator.model;

import android.util.Log;

import com.sydator.pojo.OrderHistory.OrderHistory;
import com.sydator.presenter.OrderHistoryPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {

    OrderHistoryView orderHistoryView;
    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView=orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token,String mId)
    {
        Call<OrderHistory> call= RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,
                token,mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                if(response.isSuccessful())
                {
                    // The view receives the raw Response rather than its body, so it must call
                    // body() itself.
                    orderHistoryView.onSuccessFetchHistory(response);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t)
            {
                Log.i("getMessage",String.valueOf(t.getMessage()));
                orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }
}
