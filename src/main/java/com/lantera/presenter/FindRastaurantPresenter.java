/*
 * Contract with one no-argument call that fetches a restaurant list.
 */
package com.lantera.presenter;

public interface FindRastaurantPresenter  {
    void FindRastaurantList();
}
