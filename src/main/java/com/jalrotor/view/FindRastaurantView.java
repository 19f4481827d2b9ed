/*
 * A single callback that receives a fetched restaurant list on success.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList body);
}
