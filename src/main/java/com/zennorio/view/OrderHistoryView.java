/*
 * Receives the whole Retrofit Response for order history, so the implementer checks status and
 * body itself.
 */
package com.zennorio.view;

import com.zennorio.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);
}
