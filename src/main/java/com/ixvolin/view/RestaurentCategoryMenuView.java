package com.ixvolin.view;

import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Only a success callback exists, so implementers receive no fetch-failure notification.
 */
public interface RestaurentCategoryMenuView {

    void SuccessFetchMenu(RestaurantMenuList RestaurantMenuListresponse);
}
