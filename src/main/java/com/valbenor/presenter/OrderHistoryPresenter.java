/*
 * Declares order-history loading for a client token and main merchant id.
 */
package com.valbenor.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String client_token, String main_merchant_id);
}
