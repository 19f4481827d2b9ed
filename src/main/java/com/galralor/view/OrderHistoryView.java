/*
 * A single callback that receives the whole Retrofit response, not just the parsed order history
 * body.
 */
package com.galralor.view;

import com.galralor.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView  {
    public void onSuccessFetchHistory(Response<OrderHistory> response);
}
