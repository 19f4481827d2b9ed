/*
 * Callbacks for the menu page: fetched menu, fetch error, and GetCommunication.
 */
package com.qualafen.view;

import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {

    void OnSuccessFetchMenu(RestaurantMenuList body);

    void OnErrorFetchMenu();

    void GetCommunication();
}
