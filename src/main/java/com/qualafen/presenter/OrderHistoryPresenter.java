/*
 * Contract to load all order history for a client token and merchant.
 */
package com.qualafen.presenter;

public interface OrderHistoryPresenter {
    public void getAllOrderHistory(String clientToken, String merchantId);
}
