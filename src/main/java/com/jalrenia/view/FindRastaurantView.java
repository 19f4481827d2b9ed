/*
 * Single callback that delivers a fetched restaurant list to its implementer.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList restaurantList);
}
