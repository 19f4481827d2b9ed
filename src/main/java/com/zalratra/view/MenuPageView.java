/*
 * Callbacks for a menu page: menu fetch success or error, plus a communication hook.
 */
package com.zalratra.view;

import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList restaurantMenuList);
    void OnErrorFetchMenu();
    void GetCommunication();
}
