/*
 * Contract to check for the menu list of one restaurant id.
 */
package com.qualafen.presenter;

public interface MenuPagePresenter {

    public void CheckForMenuList(String RestuarentId);

}
