/*
 * Callbacks for the final cart: loaded cart items, and the order-placement result object.
 */
package com.garratra.view;

import com.garratra.pojo.LoadCartItems.LoadCartItems;
import com.garratra.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems loadCartItems);
    void isOrderPlaced(Place_Order place_order);
}
