/*
 * Receives the whole Retrofit response for order history, not just its body.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> body);
}
