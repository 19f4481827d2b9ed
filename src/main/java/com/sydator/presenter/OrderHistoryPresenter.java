/*
 * Contract for loading all order history for a client token and merchant.
 */
package com.sydator.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String clientToken, String merchantId);
}
