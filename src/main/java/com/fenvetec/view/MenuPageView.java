package com.fenvetec.view;

import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;

/**
 * Menu fetch callbacks (the list on success, a bare error signal) plus GetCommunication, which
 * takes no arguments and returns nothing.
 */
public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList menuList);
    void OnErrorFetchMenu();
    void GetCommunication();
}
