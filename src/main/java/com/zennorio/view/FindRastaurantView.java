/*
 * Single callback that passes a fetched restaurant list to the screen.
 */
package com.zennorio.view;

import com.zennorio.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList rastaurantList);
}
