/*
 * Declares one call with no arguments and no result, so any outcome must travel back by other
 * means.
 */
package com.privonex.presenter;

public interface FindRastaurantPresenter {

    void FindRastaurantList();

}
