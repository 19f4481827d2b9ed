/*
 * Declares one menu fetch keyed by a search address, returning nothing.
 */
package com.galralor.presenter;

public interface BoraBoraPresenter {

    public void FetchMenu(String searchAddress);

}
