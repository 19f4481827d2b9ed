package com.melbelix.presenter;

/**
 * Single-method contract with no arguments, so implementations supply any context themselves.
 */
public interface FindRastaurantPresenter {
    void FindRastaurantList();
}
