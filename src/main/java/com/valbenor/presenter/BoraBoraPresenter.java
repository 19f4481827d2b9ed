/*
 * Declares one menu fetch keyed by merchant id, like API.getRestaurantMenu.
 */
package com.valbenor.presenter;

public interface BoraBoraPresenter {

    void FetchMenu(String merchant_id);
}
