/*
 * Declares one call, FetchMenu, that takes a single string id.
 */
package com.galdero.presenter;

public interface BoraBoraPresenter {

    void FetchMenu(String id);

}
