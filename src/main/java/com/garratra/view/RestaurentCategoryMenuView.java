package com.garratra.view;

import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback is declared, so failures have no callback here.
 */
public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList restaurantMenuList);
}
