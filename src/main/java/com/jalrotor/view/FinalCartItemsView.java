/*
 * Callbacks that deliver loaded cart items and the response returned after placing an order.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.LoadCartItems.LoadCartItems;
import com.jalrotor.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems body);
    void isOrderPlaced(Place_Order body);
}
