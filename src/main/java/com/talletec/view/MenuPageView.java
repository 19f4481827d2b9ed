/*
 * Callbacks for menu fetch success or error, plus a GetCommunication hook that takes no arguments.
 */
package com.talletec.view;

import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList body);
    void OnErrorFetchMenu();
    void GetCommunication();
}
