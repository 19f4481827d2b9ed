/*
 * Contract for loading a merchant's category menu from its merchant id.
 */
package com.garratra.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String merchantId);

}
