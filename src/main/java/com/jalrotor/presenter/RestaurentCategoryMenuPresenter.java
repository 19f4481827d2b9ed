/*
 * Declares one call that loads category menus for a merchant id.
 */
package com.jalrotor.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String merchant_id);
}
