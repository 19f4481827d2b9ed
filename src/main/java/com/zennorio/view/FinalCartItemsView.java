/*
 * Callbacks for the final cart: loaded cart items and the result of placing an order, each passed
 * as its response object.
 */
package com.zennorio.view;

import com.zennorio.pojo.LoadCartItems.LoadCartItems;
import com.zennorio.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems loadCartItems);
    void isOrderPlaced(Place_Order placeorder);
}
