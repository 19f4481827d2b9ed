/*
 * Callbacks for a restaurant menu fetch: the menu list on success, or an error signal with no
 * details.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);
    void fetchMenuError();
}
