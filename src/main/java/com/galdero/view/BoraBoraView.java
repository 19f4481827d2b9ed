/*
 * Callbacks that deliver a fetched restaurant menu list or report that the fetch failed.
 */
package com.galdero.view;

import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {

    void fetchMenuSuccess(RestaurantMenuList menuList);
    void fetchMenuError();


}
