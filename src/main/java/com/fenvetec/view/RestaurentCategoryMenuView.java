package com.fenvetec.view;

import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    /**
     * Only success is declared; a network failure calls it with null.
     */
    void SuccessFetchMenu(RestaurantMenuList menu);
}
