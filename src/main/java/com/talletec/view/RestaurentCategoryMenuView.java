/*
 * Single callback that delivers a category's restaurant menu list.
 */
package com.talletec.view;

import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void  SuccessFetchMenu(RestaurantMenuList body);
}
