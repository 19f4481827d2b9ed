/*
 * A single callback that receives a fetched restaurant menu list on success.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList body);
}
