/*
 * Declares loading the category menu for one menu id; the call returns nothing.
 */
package com.jalrenia.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String menuId);
}
