/*
 * Callbacks that deliver the loaded cart items and the body returned for placing an order.
 */
package com.galralor.view;

import com.galralor.pojo.LoadCartItems.LoadCartItems;
import com.galralor.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    public void successFetch(LoadCartItems body);
    public void isOrderPlaced(Place_Order body);
}
