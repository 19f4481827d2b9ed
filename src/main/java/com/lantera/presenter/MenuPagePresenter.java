/*
 * Contract for loading the menu list of one category.
 */
package com.lantera.presenter;

public interface MenuPagePresenter {
    void CheckForMenuList(String category);
}
