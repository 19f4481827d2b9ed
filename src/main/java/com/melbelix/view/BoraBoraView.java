/*
 * Callbacks that report a fetched restaurant menu list or a failed fetch.
 */
package com.melbelix.view;

import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);
    void fetchMenuError();
}
