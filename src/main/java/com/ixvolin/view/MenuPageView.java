package com.ixvolin.view;

import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Callback contract for requesting communication and for a menu fetch's success or failure.
 */
public interface MenuPageView {
    void GetCommunication();
    void OnSuccessFetchMenu(RestaurantMenuList restaurantMenuList);
    void OnErrorFetchMenu();
}
