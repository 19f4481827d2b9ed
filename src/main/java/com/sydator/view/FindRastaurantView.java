/*
 * Single callback contract that delivers a fetched restaurant list to its screen.
 */
package com.sydator.view;

import com.sydator.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList restaurantList);
}
