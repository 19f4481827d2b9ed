/*
 * Declares one void call that loads all order history for a key and merchant.
 */
package com.zalrenix.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String apiKey, String merchantID);
}
