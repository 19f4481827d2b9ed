package com.melbelix.presenter;

/**
 * Single-method contract that takes a restaurant id for its category menu.
 */
public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String restaurantId);
}
