/*
 * Single callback that delivers a fetched restaurant list to the implementing view.
 */
package com.zalratra.view;

import com.zalratra.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList restaurantList);
}
