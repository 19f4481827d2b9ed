/*
 * Callbacks for a fetched menu list, a failed menu fetch, and GetCommunication.
 */
package com.melbelix.view;

import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList restaurantMenuList);
    void OnErrorFetchMenu();
    void GetCommunication();
}
