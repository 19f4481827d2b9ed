package com.garratra.presenter;

public interface OrderHistoryPresenter {

    /**
     * Needs both the client token and the merchant id.
     */
    void getAllOrderHistory(String clientToken, String merchantId);
}
