/*
 * Callbacks for a menu page: the fetched menu, a failed fetch, and a no-argument GetCommunication
 * hook.
 */
package com.zennorio.view;

import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList RestMenuList);
    void OnErrorFetchMenu();
    void GetCommunication();
}
