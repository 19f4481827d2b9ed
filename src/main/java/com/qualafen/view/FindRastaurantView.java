/*
 * Single callback that delivers a fetched restaurant list to the view.
 */
package com.qualafen.view;

import com.qualafen.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList Response);
}
