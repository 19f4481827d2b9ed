/*
 * Presenter contract with one call, FetchMenu, taking a single string.
 */
package com.talletec.presenter;

public interface BoraBoraPresenter {
    public void FetchMenu(String str);
}
