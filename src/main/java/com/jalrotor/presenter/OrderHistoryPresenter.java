/*
 * Declares one call that loads order history for a client at one merchant.
 */
package com.jalrotor.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String clientToken, String merChantId);
}
