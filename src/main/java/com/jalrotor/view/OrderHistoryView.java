/*
 * Receives the whole Retrofit response for order history, not only its body, so status and headers
 * stay available.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
