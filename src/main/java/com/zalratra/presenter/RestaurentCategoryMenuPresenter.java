/*
 * Contract for a presenter that loads category menus using an API key.
 */
package com.zalratra.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String api_key);
}
