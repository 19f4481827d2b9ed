/*
 * Contract for loading the category menu of one brand id.
 */
package com.lantera.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String brand_id);
}
