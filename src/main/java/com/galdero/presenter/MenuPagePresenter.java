/*
 * Declares one call, CheckForMenuList, that takes a single string mainId.
 */
package com.galdero.presenter;

public interface MenuPagePresenter  {

    void CheckForMenuList(String mainId);

}
