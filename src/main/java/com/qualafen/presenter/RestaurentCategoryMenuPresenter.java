/*
 * Contract to check for the category menu of one merchant id.
 */
package com.qualafen.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String merchantId);

}
