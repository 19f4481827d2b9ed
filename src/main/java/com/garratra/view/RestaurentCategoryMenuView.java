package com.garratra.view;

import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback is declared; a network failure calls it with null.
 */
public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList restaurantMenuList);
}
