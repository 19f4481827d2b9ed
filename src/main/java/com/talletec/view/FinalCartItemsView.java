/*
 * Callbacks that deliver the loaded cart items and the result of placing an order.
 */
package com.talletec.view;

import com.talletec.pojo.LoadCartItems.LoadCartItems;
import com.talletec.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems body);
    void isOrderPlaced(Place_Order places_order);
}
