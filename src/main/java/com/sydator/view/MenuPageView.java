/*
 * Callback contract for a menu fetch's result or failure, plus a communication hook.
 */
package com.sydator.view;

import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList body);
    void OnErrorFetchMenu();
    void GetCommunication();
}
