/*
 * Single callback that receives a successfully fetched restaurant list.
 */
package com.galdero.view;

import com.galdero.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {

    void SuccessFindRastaurant(RestaurantList restaurantList);

}
