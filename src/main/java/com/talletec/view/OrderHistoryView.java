/*
 * Callback that receives the whole Retrofit response for order history, not just its body.
 */
package com.talletec.view;

import com.talletec.pojo.OrderHistory.OrderHistory;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistory> response);

}
