/*
 * Callbacks for menu fetch success or failure, plus a parameterless communication hook.
 */
package com.galdero.view;

import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {

    void OnSuccessFetchMenu(RestaurantMenuList menuList);

    void OnErrorFetchMenu();

    void GetCommunication();
}
