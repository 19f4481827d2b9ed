/*
 * Contract for loading a merchant's category menu by merchant id.
 */
package com.sydator.presenter;

public interface RestaurentCategoryMenuPresenter {

    void checkForCategoryMenu(String merchantID);
}
