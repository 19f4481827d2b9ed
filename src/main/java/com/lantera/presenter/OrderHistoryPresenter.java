/*
 * Contract for loading all order history for a client token and id.
 */
package com.lantera.presenter;

public interface OrderHistoryPresenter {
    void getAllOrderHistory(String clientToken,String clientId);
}
