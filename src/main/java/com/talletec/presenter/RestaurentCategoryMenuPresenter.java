/*
 * Presenter contract with one call, checkForCategoryMenu, keyed by merchant id.
 */
package com.talletec.presenter;

public interface RestaurentCategoryMenuPresenter {
    public void checkForCategoryMenu(String merchantId);
}
