package com.fenvetec.view;

import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    /**
     * Only success is declared, so fetch failures have no callback here.
     */
    void SuccessFetchMenu(RestaurantMenuList menu);
}
