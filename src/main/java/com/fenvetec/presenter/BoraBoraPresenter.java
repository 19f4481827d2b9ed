/*
 * Declares one call that fetches a menu with an API key.
 */
package com.fenvetec.presenter;

public interface  BoraBoraPresenter {
    void FetchMenu(String Api_Key);
}
