/*
 * Callbacks for a fetched restaurant menu list or a failed fetch.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList body);

    void fetchMenuError();
}
