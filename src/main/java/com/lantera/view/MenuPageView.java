/*
 * Callbacks for a menu screen: GetCommunication, plus success with the fetched menu, or failure.
 */
package com.lantera.view;

import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {

    void GetCommunication();

    void OnSuccessFetchMenu(RestaurantMenuList body);

    void OnErrorFetchMenu();
}
