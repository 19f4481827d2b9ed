/*
 * A single callback that delivers a fetched restaurant menu list.
 */
package com.valbenor.view;

import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView
{
    void SuccessFetchMenu(RestaurantMenuList restaurantMenuList);
}
