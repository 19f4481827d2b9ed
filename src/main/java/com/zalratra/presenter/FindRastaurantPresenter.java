/*
 * Contract for a presenter that fetches the restaurant list; it takes no arguments.
 */
package com.zalratra.presenter;

public interface FindRastaurantPresenter {
    void FindRastaurantList();
}
