/*
 * Declares one call, with no arguments, that finds a restaurant list.
 */
package com.fenvetec.presenter;

public interface  FindRastaurantPresenter {
    void FindRastaurantList();
}
