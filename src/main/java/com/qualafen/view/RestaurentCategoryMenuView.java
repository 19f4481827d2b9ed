/*
 * Single callback that delivers a fetched restaurant menu list.
 */
package com.qualafen.view;

import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList response);
}
