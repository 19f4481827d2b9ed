/*
 * Callbacks that deliver a fetched menu list, report a failed fetch, and a no-argument
 * GetCommunication hook.
 */
package com.valbenor.view;

import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView
{
    void OnSuccessFetchMenu(RestaurantMenuList restaurantMenuList);

    void OnErrorFetchMenu();

    void GetCommunication();
}
