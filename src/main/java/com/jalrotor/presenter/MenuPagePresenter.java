/*
 * Declares one call that checks the menu list for a merchant id.
 */
package com.jalrotor.presenter;

public interface MenuPagePresenter {

    void CheckForMenuList(String merchant_id);
}
