/*
 * Single callback that delivers a fetched restaurant menu list to the implementing view.
 */
package com.zalratra.view;

import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList restaurantMenuList);
}
