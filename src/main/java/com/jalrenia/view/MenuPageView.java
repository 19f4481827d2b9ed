/*
 * Callbacks for a menu fetch's success or failure, plus a parameterless GetCommunication callback.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList restaurantMenuList);
    void OnErrorFetchMenu();
    void GetCommunication();
}
