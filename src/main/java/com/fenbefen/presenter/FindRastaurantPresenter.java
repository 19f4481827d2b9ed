/*
 * Declares one call, with no arguments, that loads a restaurant list.
 */
package com.fenbefen.presenter;

public interface FindRastaurantPresenter {
    void FindRastaurantList();
}
