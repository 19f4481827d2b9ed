/*
 * Callbacks that deliver a fetched restaurant menu list or report that fetching it failed.
 */
package com.valbenor.view;

import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView
{
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);

    void fetchMenuError();


}
