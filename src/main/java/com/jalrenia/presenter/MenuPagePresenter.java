/*
 * Declares one void call that loads a menu list for the given menu key.
 */
package com.jalrenia.presenter;

public interface MenuPagePresenter {
    void CheckForMenuList(String menukey);
}
