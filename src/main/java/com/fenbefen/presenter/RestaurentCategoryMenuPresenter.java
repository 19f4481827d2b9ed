/*
 * Declares one call that checks for a category menu from a string.
 */
package com.fenbefen.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String menu);
}
