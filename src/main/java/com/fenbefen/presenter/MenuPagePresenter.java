/*
 * Declares one call that checks for a merchant's menu list.
 */
package com.fenbefen.presenter;

public interface MenuPagePresenter {
    void CheckForMenuList(String merchantId);
}
