/*
 * Contract with a single call, taking no arguments, that fetches a restaurant list.
 */
package com.garratra.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();
}
