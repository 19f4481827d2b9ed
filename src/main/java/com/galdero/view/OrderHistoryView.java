/*
 * Callback receiving the whole Retrofit response for order history, so HTTP status is available as
 * well as the body.
 */
package com.galdero.view;

import com.galdero.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {

    void onSuccessFetchHistory(Response<OrderHistory> orderHistory);


}
