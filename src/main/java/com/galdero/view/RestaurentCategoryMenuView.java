/*
 * Single callback that receives a successfully fetched restaurant menu list.
 */
package com.galdero.view;

import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {

    void SuccessFetchMenu(RestaurantMenuList menuList);


}
