/*
 * Single callback that passes a fetched menu list to a category menu screen.
 */
package com.zennorio.view;

import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList menuList);
}
