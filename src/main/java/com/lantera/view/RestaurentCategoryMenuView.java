/*
 * Single callback that delivers a fetched restaurant menu list to a category screen.
 */
package com.lantera.view;

import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList response);

}
