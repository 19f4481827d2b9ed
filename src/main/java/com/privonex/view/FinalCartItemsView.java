/*
 * Callbacks through which loaded cart items and the result of placing an order are delivered to
 * the implementing view.
 */
package com.privonex.view;

import com.privonex.pojo.LoadCartItems.LoadCartItems;
import com.privonex.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems loadCartItems);
    void isOrderPlaced(Place_Order place_order);
}
