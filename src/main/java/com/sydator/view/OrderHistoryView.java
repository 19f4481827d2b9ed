/*
 * Delivers the raw Retrofit response, letting the screen read both status and body.
 */
package com.sydator.view;

import com.sydator.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
