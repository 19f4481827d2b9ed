/*
 * Single callback that hands a fetched restaurant list to its screen.
 */
package com.lantera.view;

import com.lantera.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {

    void SuccessFindRastaurant(RestaurantList response);

}
