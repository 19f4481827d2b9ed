package com.melbelix.view;

import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback, so failures produce no notification through this interface.
 */
public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList restaurantMenuList);
}
