/*
 * Callbacks delivering loaded cart items, and the response after placing an order.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.LoadCartItems.LoadCartItems;
import com.zalrenix.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems body);
    void isOrderPlaced(Place_Order body);
}
