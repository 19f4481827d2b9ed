/*
 * Declares one call, checkForCategoryMenu, that takes only a merchant id.
 */
package com.galdero.presenter;

public interface RestaurentCategoryMenuPresenter {

    void checkForCategoryMenu(String merchantId);

}
