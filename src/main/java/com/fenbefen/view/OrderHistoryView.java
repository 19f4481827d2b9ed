/*
 * Callback that receives the whole Retrofit response for an order-history fetch, not only its
 * body.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
