/*
 * Declares one call that checks for a category menu with an API key.
 */
package com.fenvetec.presenter;

public interface  RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String Api_Key);
}
