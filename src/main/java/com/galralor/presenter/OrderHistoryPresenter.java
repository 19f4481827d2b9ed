/*
 * Declares one request for all past orders of a client token and merchant.
 */
package com.galralor.presenter;

public interface OrderHistoryPresenter {
    public void getAllOrderHistory(String clientToken, String merchantId);


}
