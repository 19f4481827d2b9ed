/*
 * Declares loading all past orders for a client token and merchant id.
 */
package com.jalrenia.presenter;

public interface OrderHistoryPresenter {
    void getAllOrderHistory(String client_token, String merchant_id);
}
