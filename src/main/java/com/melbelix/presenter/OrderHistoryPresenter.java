package com.melbelix.presenter;

/**
 * Single-method contract that takes a token and a restaurant id for history.
 */
public interface OrderHistoryPresenter {

    void getAllOrderHistory(String token, String restaurantId);
}
