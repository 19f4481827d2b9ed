package com.galralor.view;

import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback exists; a network failure calls it with null.
 */
public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList body);
}
