/*
 * Declares a no-argument restaurant list fetch; no ids are passed in.
 */
package com.valbenor.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();
}
