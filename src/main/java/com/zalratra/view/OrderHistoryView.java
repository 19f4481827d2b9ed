/*
 * Receives the whole Retrofit response for order history, so implementers check its status
 * themselves.
 */
package com.zalratra.view;

import com.zalratra.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
