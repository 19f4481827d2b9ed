/*
 * Declares one call that checks for a merchant's category menu.
 */
package com.zennorio.presenter;

public interface RestaurentCategoryMenuPresenter {

    void checkForCategoryMenu(String merchantId);
}
