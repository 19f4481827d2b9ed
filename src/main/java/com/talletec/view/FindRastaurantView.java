/*
 * Single callback that delivers a fetched restaurant list to the screen.
 */
package com.talletec.view;

import com.talletec.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList body);
}
