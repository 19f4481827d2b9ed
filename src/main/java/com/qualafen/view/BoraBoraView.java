/*
 * Callbacks reporting a fetched restaurant menu list or a failed fetch.
 */
package com.qualafen.view;

import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {

    void fetchMenuSuccess(RestaurantMenuList body);

    void fetchMenuError();
}
