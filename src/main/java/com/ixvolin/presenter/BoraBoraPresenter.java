/*
 * Single void operation taking an id string; nothing is returned to the caller.
 */
package com.ixvolin.presenter;

public interface BoraBoraPresenter {

    void FetchMenu(String id);
}
