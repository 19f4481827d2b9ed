/*
 * Callbacks for a fetched restaurant menu list and a parameterless fetch error.
 */
package com.galralor.view;

import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    public void fetchMenuSuccess(RestaurantMenuList body);
    public void fetchMenuError();
}
