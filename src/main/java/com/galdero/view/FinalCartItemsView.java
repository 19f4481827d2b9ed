/*
 * Callbacks receiving loaded cart items and the response to placing an order.
 */
package com.galdero.view;

import com.galdero.pojo.LoadCartItems.LoadCartItems;
import com.galdero.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {

    void successFetch(LoadCartItems loadCartItems);
    void isOrderPlaced(Place_Order place_order);


}
