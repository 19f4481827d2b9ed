/*
 * A single callback that receives the whole Retrofit response for order history, not just its
 * body.
 */
package com.valbenor.view;

import com.valbenor.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView
{
    void onSuccessFetchHistory(Response<OrderHistory> listResponse);
}
