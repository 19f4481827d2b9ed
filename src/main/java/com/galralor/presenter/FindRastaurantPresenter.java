/*
 * Declares one parameterless call that finds the restaurant list and returns nothing.
 */
package com.galralor.presenter;

public interface FindRastaurantPresenter {

   public void FindRastaurantList();


}
