/*
 * Contract for fetching a menu from a single string argument.
 */
package com.lantera.presenter;

public interface BoraBoraPresenter {
    void FetchMenu(String object);
}
