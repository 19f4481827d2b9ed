/*
 * Contract for a presenter that loads the menu of one merchant, given its id.
 */
package com.zalratra.presenter;

public interface BoraBoraPresenter {
    void FetchMenu(String merchantId);
}
