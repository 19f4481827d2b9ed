/*
 * Callbacks reporting a menu fetch: success with its list, or an error.
 */
package com.talletec.view;

import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {


    void fetchMenuSuccess(RestaurantMenuList body);

    void fetchMenuError();
}
