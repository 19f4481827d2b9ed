/*
 * Callback contract reporting a restaurant menu fetch result or its failure.
 */
package com.zalratra.view;

import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);
    void fetchMenuError();
}
