/*
 * Single callback that delivers a fetched restaurant menu list, with no error callback.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void SuccessFetchMenu(RestaurantMenuList restaurantMenuList);

}
