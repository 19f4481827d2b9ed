/*
 * Loads a user's order history and reports it to the OrderHistoryView given at construction.
 * getAllOrderHistory sends the token and mId with the Constants keys through RestClient and
 * enqueues the call. onSuccessFetchHistory then serves as the exit for both outcomes: the full
 * Response on a 2xx status, and null on a transport failure.
 */
package com.jalrenia.model;

import android.util.Log;

import com.jalrenia.pojo.OrderHistory.OrderHistory;
import com.jalrenia.presenter.OrderHistoryPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter
{

    OrderHistoryView orderHistoryView;

    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView)
    {
        this.orderHistoryView=orderHistoryView;
    }

    @Override
    public void getAllOrderHistory(String token,String mId)
    {
        Call<OrderHistory> call=
                RestClient.getApiClient(Constants.baseUrl).
                        getOrderHistory(Constants.API_KEY,Constants.Hack_api_key,token,mId);

        call.enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response)
            {
                // Only 2xx statuses reach the view, and it receives the whole Response rather than
                // just the body. A non-2xx status produces no callback at all.
                if(response.isSuccessful())
                {
                    orderHistoryView.onSuccessFetchHistory(response);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t)
            {
                // A failure is logged and reaches the view as null.
                Log.i("getMessage",String.valueOf(t.getMessage()));
                orderHistoryView.onSuccessFetchHistory(null);
            }
        });
    }
}
