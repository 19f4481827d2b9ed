package com.garratra.presenter;

public interface OrderHistoryPresenter {

    /**
     * Needs both the client id and the main merchant id.
     */
    void getAllOrderHistory(String clintId, String mainmerchantId);
}
