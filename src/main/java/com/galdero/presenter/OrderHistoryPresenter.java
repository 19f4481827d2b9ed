/*
 * Declares one call that takes a client token and a merchant id, the two values getOrderHistory
 * sends.
 */
package com.galdero.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String clientToken, String merchantId);

}
