/*
 * Contract with one call, FetchMenu, that takes a merchant id.
 */
package com.garratra.presenter;

public interface BoraBoraPresenter {

    void FetchMenu(String merchantId);
}
