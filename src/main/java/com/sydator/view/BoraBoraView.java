/*
 * Callback contract for reporting a menu fetch's result or its failure.
 */
package com.sydator.view;

import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList body);
    void fetchMenuError();
}
