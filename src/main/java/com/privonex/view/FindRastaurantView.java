package com.privonex.view;

import com.privonex.pojo.restarurantlist.RestaurantList;

/**
 * Single callback that delivers a fetched restaurant list to the implementing view.
 */
public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList body);
}
