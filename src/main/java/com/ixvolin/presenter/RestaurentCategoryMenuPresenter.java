/*
 * Single void method taking api_key; nothing is returned.
 */
package com.ixvolin.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String api_key);
}
