/*
 * Contract for loading the menu list of a merchant by id.
 */
package com.sydator.presenter;

public interface MenuPagePresenter {

    void CheckForMenuList(String merchantID);
}
