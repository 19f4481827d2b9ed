/*
 * Screen callback that receives the menu loaded for a restaurant category.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList body);
}
