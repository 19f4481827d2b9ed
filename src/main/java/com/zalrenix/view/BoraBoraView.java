/*
 * Callbacks reporting a fetched restaurant menu or a fetch failure.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void  fetchMenuError();
    void  fetchMenuSuccess(RestaurantMenuList body);
}
