/*
 * Callbacks reporting a fetched restaurant menu list or a failed menu fetch.
 */
package com.zennorio.view;

import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList menuList);
    void fetchMenuError();
}
