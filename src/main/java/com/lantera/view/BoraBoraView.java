/*
 * Callbacks reporting whether a restaurant menu fetch succeeded, with the list when it did.
 */
package com.lantera.view;

import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuError();
    void fetchMenuSuccess(RestaurantMenuList body);

}
