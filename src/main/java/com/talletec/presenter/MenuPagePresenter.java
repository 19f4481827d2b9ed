/*
 * Presenter contract with one call, CheckForMenuList, keyed by merchant id.
 */
package com.talletec.presenter;

public interface MenuPagePresenter {
    public void CheckForMenuList(String merchantId);
}
