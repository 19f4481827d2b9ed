package com.melbelix.view;

import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback; a network failure calls it with null.
 */
public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList restaurantMenuList);
}
