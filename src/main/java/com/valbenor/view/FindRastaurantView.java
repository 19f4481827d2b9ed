/*
 * A single callback that delivers a fetched restaurant list.
 */
package com.valbenor.view;

import com.valbenor.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView
{
    void SuccessFindRastaurant(RestaurantList restaurantList);
}
