/*
 * Declares one call that loads order history for a token and merchant.
 */
package com.fenbefen.presenter;

public interface OrderHistoryPresenter {
    void getAllOrderHistory(String clientToken, String merchantId);
}
