/*
 * Declares one call that fetches a menu for a merchant id.
 */
package com.fenbefen.presenter;

public interface BoraBoraPresenter {
    void FetchMenu(String merchantId);
}
