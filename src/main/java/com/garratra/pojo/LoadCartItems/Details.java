/*
 * Details object of a loadCart reply; Gson leaves cart null when absent.
 */
package com.garratra.pojo.LoadCartItems;

public class Details {

    private Cart cart;

    public Cart getCart() {
        return cart;
    }
}
