/*
 * Declares a menu-list check keyed by a restaurant id string.
 */
package com.valbenor.presenter;

public interface MenuPagePresenter {

    void CheckForMenuList(String restaurant_id);
}
