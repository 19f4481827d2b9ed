/*
 * Contract for fetching the menu of the merchant with the given id.
 */
package com.sydator.presenter;

public interface BoraBoraPresenter {

    void FetchMenu(String merchantId);
}
