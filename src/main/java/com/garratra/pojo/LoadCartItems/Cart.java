/*
 * Holds one loaded cart: its line items, subtotal, extras, discounts and grand total, exposed
 * through getters only. Nothing here assigns a field, so each getter returns null until the object
 * is filled from outside.
 */
package com.garratra.pojo.LoadCartItems;

public class Cart {

    private Cart_Content[] cart_content;
    private Sub_Total sub_total;
    private Extra[] extra;
    private Discount[] discount;
    private Grand_Total grand_total;

    public Cart_Content[] getCart_content() {
        return cart_content;
    }

    public Sub_Total getSub_total() {
        return sub_total;
    }

    public Extra[] getExtra() {
        return extra;
    }

    public Discount[] getDiscount() {
        return discount;
    }

    public Grand_Total getGrand_total() {
        return grand_total;
    }
}
