/*
 * Callback contract that hands over the whole Retrofit response for order history, not just its
 * body.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> orderHistoryResponse);

}
