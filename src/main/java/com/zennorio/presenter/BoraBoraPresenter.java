/*
 * Declares one presenter call that fetches a menu by merchant id.
 */
package com.zennorio.presenter;

public interface BoraBoraPresenter {

    void FetchMenu(String merchantId);
}
