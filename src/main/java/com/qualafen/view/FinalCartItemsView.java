/*
 * Callbacks for the cart screen: loaded cart items and an order-placement result.
 */
package com.qualafen.view;

import com.qualafen.pojo.LoadCartItems.LoadCartItems;
import com.qualafen.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {

    void successFetch(LoadCartItems loadCartItems);

    void isOrderPlaced(Place_Order place_order);
}
