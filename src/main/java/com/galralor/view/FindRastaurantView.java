/*
 * A single callback that delivers a restaurant list response; no error callback is declared.
 */
package com.galralor.view;

import com.galralor.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList response);
}
