/*
 * Declares one call, FindRastaurantList, which takes no arguments at all.
 */
package com.galdero.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();

}
