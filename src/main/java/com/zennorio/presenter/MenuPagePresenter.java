/*
 * Declares one call that checks for the menu list of a given resId.
 */
package com.zennorio.presenter;

public interface MenuPagePresenter {

    void CheckForMenuList(String resId);
}
