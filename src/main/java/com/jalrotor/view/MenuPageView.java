/*
 * Callbacks for menu fetch success or error, plus a no-argument GetCommunication hook.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList body);
    void OnErrorFetchMenu();
    void GetCommunication();
}
