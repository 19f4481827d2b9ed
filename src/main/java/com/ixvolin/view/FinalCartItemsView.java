/*
 * Callback contract that delivers loaded cart items and, separately, the result of placing an
 * order.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.LoadCartItems.LoadCartItems;
import com.ixvolin.pojo.PlaceOrder.Place_Order;

public interface FinalCartItemsView
{
    void successFetch(LoadCartItems LoadCartItems_model_response);
    void isOrderPlaced(Place_Order Place_Order_model_response);
}
