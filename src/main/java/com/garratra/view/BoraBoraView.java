/*
 * Callbacks for a menu fetch: the restaurant menu list, or an error.
 */
package com.garratra.view;

import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);
    void fetchMenuError();
}
