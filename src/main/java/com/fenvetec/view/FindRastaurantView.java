/*
 * A single callback hands the fetched restaurant list to its implementer; no error path is
 * declared.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.restarurantlist.RestaurantList;

public interface FindRastaurantView {
    void SuccessFindRastaurant(RestaurantList restaurantList);
}
