/*
 * Callback receiving the restaurant list from a restaurant search.
 */
package com.garratra.view;

import com.garratra.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList restaurantList);
}
