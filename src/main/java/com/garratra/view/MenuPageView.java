/*
 * Callbacks for a menu page: fetched menu list, fetch error, and GetCommunication.
 */
package com.garratra.view;

import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList restaurantMenuList);
    void OnErrorFetchMenu();
    void GetCommunication();
}
