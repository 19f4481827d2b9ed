/*
 * Single callback delivering a fetched restaurant list on success.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList body);
}
