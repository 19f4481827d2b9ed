/*
 * Single no-argument void method, so implementations must supply any inputs themselves.
 */
package com.ixvolin.presenter;

public interface FindRastaurantPresenter {
    void FindRastaurantList();
}
