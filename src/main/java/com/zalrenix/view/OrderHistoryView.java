/*
 * Single callback receiving the whole Retrofit response of an order history request, not just its
 * body.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
