/*
 * Single callback contract delivering a fetched restaurant menu list to its screen.
 */
package com.sydator.view;

import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList menuList);
}
