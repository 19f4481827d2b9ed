/*
 * Callback contract that delivers a restaurant list result through a single success method.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView
{
    void SuccessFindRastaurant(RestaurantList findRastaurantResponse);
}
