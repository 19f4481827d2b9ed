package com.ixvolin.view;

import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback exists; a network failure calls it with null.
 */
public interface RestaurentCategoryMenuView {

    void SuccessFetchMenu(RestaurantMenuList RestaurantMenuListresponse);
}
