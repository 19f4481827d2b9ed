package com.galralor.view;

import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback exists; fetch failures are not reported here.
 */
public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList body);
}
