/*
 * Single callback that receives the raw Retrofit response holding order history.
 */
package com.qualafen.view;

import com.qualafen.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
