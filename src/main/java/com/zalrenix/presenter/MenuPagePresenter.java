package com.zalrenix.presenter;

/**
 * Declares one void call that checks the menu list for a restaurant id.
 */
public interface MenuPagePresenter {

    void CheckForMenuList(String restaurantID);
}
