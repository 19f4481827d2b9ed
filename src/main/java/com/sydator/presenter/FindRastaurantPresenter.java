/*
 * Contract for loading the restaurant list; the method takes no arguments.
 */
package com.sydator.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();
}
