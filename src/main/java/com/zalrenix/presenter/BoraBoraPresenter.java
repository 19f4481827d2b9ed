/*
 * Declares one void call that fetches a menu for a merchant id.
 */
package com.zalrenix.presenter;

public interface BoraBoraPresenter {

    void FetchMenu(String merchantId);
}
