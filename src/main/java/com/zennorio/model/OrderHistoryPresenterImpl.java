/*
 * Loads order history for a token and merchant id and hands the result to onSuccessFetchHistory.
 * It passes the whole Retrofit Response rather than its body, so the status and headers stay
 * available to the view.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.OrderHistory.OrderHistory;
import com.zennorio.presenter.OrderHistoryPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter
{
    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token, String mId)
    {
        Call<OrderHistory> call= RestClient.getApiClient(Constants.baseUrl).getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,mId);
        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response)
            {
                // A 2xx passes the Response object, and an error status gives no callback. A
                // network failure below passes null in place of a Response, so the view must check
                // for null before reading it.
                if(response.isSuccessful())
                {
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
