/*
 * Presenter contract with one no-argument call, FindRastaurantList, returning nothing.
 */
package com.talletec.presenter;

public interface FindRastaurantPresenter {
    public void FindRastaurantList();
}
