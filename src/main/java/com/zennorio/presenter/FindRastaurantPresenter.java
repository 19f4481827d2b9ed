/*
 * Declares one no-argument call that finds the restaurant list.
 */
package com.zennorio.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();
}
