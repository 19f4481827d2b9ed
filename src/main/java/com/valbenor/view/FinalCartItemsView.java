/*
 * Callbacks that deliver the loaded cart items and the result of placing an order.
 */
package com.valbenor.view;

import com.valbenor.pojo.LoadCartItems.LoadCartItems;
import com.valbenor.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView
{
    void successFetch(LoadCartItems loadCartItems);

    void isOrderPlaced(Place_Order place_order);
}
