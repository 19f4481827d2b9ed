/*
 * Delivers the whole Retrofit Response, so implementers must check its status and body themselves.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> orderHistoryResponse);
}
