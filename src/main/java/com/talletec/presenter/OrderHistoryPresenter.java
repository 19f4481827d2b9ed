/*
 * Presenter contract with one call taking a token and a merchant id.
 */
package com.talletec.presenter;

public interface OrderHistoryPresenter {
    public void getAllOrderHistory(String token,String merchantId);
}
