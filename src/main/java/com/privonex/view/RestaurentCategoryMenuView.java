package com.privonex.view;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Single callback that delivers a fetched restaurant menu list to the implementing view.
 */
public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList menuList);


}
