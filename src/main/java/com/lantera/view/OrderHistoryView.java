/*
 * Single callback for an order-history fetch that passes the whole Retrofit response.
 */
package com.lantera.view;

import com.lantera.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {

    /**
     * Receives the full Response rather than its body, so the implementer checks the status before
     * reading body().
     */
    void onSuccessFetchHistory(Response<OrderHistory> body);
}
