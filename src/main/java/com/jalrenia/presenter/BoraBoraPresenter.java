/*
 * Declares one call, FetchMenu, that takes a menu key and returns nothing.
 */
package com.jalrenia.presenter;

public interface BoraBoraPresenter {
    void FetchMenu(String menukey);
}
