/*
 * Declares one call that checks the category menu for a restaurant id.
 */
package com.galralor.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String restaurantId);
}
