/*
 * Declares a no-argument, void call to load restaurants, so any result must be delivered some
 * other way.
 */
package com.jalrenia.presenter;

public interface FindRastaurantPresenter {
    void FindRastaurantList();
}
