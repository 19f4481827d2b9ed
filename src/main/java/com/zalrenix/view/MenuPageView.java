/*
 * Callbacks for a menu page: fetched menu, fetch error, and a no-argument GetCommunication hook.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void  OnSuccessFetchMenu(RestaurantMenuList body);
    void GetCommunication();
    void OnErrorFetchMenu();
}
