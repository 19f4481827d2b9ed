/*
 * Callbacks that deliver the loaded cart items and the result of placing an order.
 */
package com.melbelix.view;

import com.melbelix.pojo.LoadCartItems.LoadCartItems;
import com.melbelix.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems loadCartItems);
    void isOrderPlaced(Place_Order place_order);
}
