/*
 * Declares one call that checks for a menu list with an API key.
 */
package com.fenvetec.presenter;

public interface  MenuPagePresenter {
    void CheckForMenuList(String Api_Key);
}
