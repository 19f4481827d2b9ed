/*
 * Screen callbacks for loaded cart items and for the reply to placing an order.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.LoadCartItems.LoadCartItems;
import com.fenbefen.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems body);

    void isOrderPlaced(Place_Order body);
}
