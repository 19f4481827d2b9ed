/*
 * Callbacks delivering fetched cart items and the result of placing an order.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.LoadCartItems.LoadCartItems;
import com.jalrenia.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems loadCartItems);
    void isOrderPlaced(Place_Order place_order);
}
