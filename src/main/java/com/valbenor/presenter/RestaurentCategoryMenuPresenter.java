/*
 * Declares a category-menu check keyed by a merchant id string.
 */
package com.valbenor.presenter;

public interface RestaurentCategoryMenuPresenter {

    void checkForCategoryMenu(String merchant_id);
}
