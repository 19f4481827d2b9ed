/*
 * Callbacks reporting whether a restaurant menu list was fetched or the fetch failed.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);
    void  fetchMenuError();
}
