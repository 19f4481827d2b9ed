/*
 * Single callback delivering a fetched restaurant menu list.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList body);
}
