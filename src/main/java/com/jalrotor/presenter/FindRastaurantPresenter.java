/*
 * Declares one call, with no arguments, that finds the restaurant list.
 */
package com.jalrotor.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();
}
