/*
 * Screen callback that receives the restaurant list found by a search.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList body);
}
