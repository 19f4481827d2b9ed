/*
 * Declares one menu-list check keyed by a search address, returning nothing.
 */
package com.galralor.presenter;

public interface MenuPagePresenter {

    public void CheckForMenuList(String searchAddress);
}
