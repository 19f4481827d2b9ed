/*
 * Single void method taking client_token and then brand_id; nothing is returned.
 */
package com.ixvolin.presenter;

public interface OrderHistoryPresenter {
    void getAllOrderHistory(String client_token, String brand_id);
}
