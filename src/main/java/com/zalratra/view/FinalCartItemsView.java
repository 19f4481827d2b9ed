/*
 * Callbacks that receive loaded cart contents and the result of placing an order.
 */
package com.zalratra.view;

import com.zalratra.pojo.LoadCartItems.LoadCartItems;
import com.zalratra.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems loadCartItems);
    void isOrderPlaced(Place_Order place_order);
}
