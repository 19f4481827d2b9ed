package com.melbelix.presenter;

/**
 * Single-method contract that takes a restaurant id to fetch a menu.
 */
public interface BoraBoraPresenter {

    void FetchMenu(String restaurantId);
}
