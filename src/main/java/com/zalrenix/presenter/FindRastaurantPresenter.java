/*
 * Declares one no-argument void call that loads the restaurant list.
 */
package com.zalrenix.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();
}
