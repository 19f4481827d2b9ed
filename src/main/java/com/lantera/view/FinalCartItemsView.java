/*
 * Callbacks that deliver the loaded cart items and the result of placing an order.
 */
package com.lantera.view;

import com.lantera.pojo.LoadCartItems.LoadCartItems;
import com.lantera.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems items);
    void isOrderPlaced(Place_Order place_order);
}
