/*
 * Callbacks carrying the loaded cart items and the place-order response; no separate failure
 * callback is declared.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.LoadCartItems.LoadCartItems;
import com.fenvetec.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView {
    void successFetch(LoadCartItems loadCartItems);

    void isOrderPlaced(Place_Order success);
}
