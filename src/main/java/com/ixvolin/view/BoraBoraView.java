/*
 * Callback contract for reporting a fetched restaurant menu list or a fetch failure.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);
    void fetchMenuError();
}
