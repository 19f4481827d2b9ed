/*
 * Contract with one no-argument method that requests the restaurant list.
 */
package com.qualafen.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();

}
