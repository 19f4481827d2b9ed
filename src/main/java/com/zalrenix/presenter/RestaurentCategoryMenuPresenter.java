/*
 * Declares one void call that checks the category menu for a given id.
 */
package com.zalrenix.presenter;

public interface RestaurentCategoryMenuPresenter {

    void checkForCategoryMenu(String id);
}
