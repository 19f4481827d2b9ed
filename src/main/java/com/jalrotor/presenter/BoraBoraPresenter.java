/*
 * Declares one call that fetches a menu for a given merchant id.
 */
package com.jalrotor.presenter;

public interface BoraBoraPresenter {
    void FetchMenu(String merchentId);
}
