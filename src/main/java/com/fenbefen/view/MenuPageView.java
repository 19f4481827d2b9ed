/*
 * Screen callbacks for a menu fetch result and for a communication request.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnErrorFetchMenu();

    void OnSuccessFetchMenu(RestaurantMenuList body);

    void GetCommunication();
}
