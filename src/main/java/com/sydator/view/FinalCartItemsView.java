/*
 * Callback contract delivering loaded cart contents and the outcome of placing an order.
 */
package com.sydator.view;

import com.sydator.pojo.LoadCartItems.LoadCartItems;
import com.sydator.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems body);
    void isOrderPlaced(Place_Order body);
}
