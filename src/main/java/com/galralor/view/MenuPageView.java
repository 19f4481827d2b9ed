/*
 * Callbacks for a fetched restaurant menu list, a fetch error, and a parameterless
 * GetCommunication signal.
 */
package com.galralor.view;

import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList menuList);

    void OnErrorFetchMenu();

    void GetCommunication();
}
