/*
 * Single callback that receives the whole Retrofit Response for order history, so the implementer
 * sees the status as well as the body.
 */
package com.melbelix.view;

import com.melbelix.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
