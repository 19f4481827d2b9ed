/*
 * Declares one call that gets all order history for a token and a merchant.
 */
package com.zennorio.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String token, String merchantId);
}
