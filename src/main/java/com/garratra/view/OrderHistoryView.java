/*
 * Callback receiving the whole Retrofit response for order history, so both status and body reach
 * the view.
 */
package com.garratra.view;

import com.garratra.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
