/*
 * Declares one call that loads order history for a client token and merchant id.
 */
package com.fenvetec.presenter;

public interface  OrderHistoryPresenter {
    void getAllOrderHistory(String client_token,String merchant_id);
}
