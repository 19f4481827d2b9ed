package com.privonex.view;

import com.privonex.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

/**
 * Receives the whole Retrofit Response around OrderHistory, so the implementer checks the status
 * and body itself.
 */
public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> body);
}
