/*
 * Screen callbacks for a restaurant menu fetch that succeeded or failed.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList body);

    void fetchMenuError();
}
