/*
 * Single callback that delivers the restaurant list returned by a find request.
 */
package com.melbelix.view;

import com.melbelix.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList restaurantList);
}
