/*
 * Contract with one method, FetchMenu, taking a single istPage string.
 */
package com.qualafen.presenter;

public interface BoraBoraPresenter {
    void FetchMenu(String istPage);
}
