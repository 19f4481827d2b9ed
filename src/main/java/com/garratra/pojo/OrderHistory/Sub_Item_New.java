/*
 * Add-on of an order line with Sub_Item's four fields (name, category, quantity, price) plus a
 * total string. Item keeps these in its sub_item_new array.
 */
package com.garratra.pojo.OrderHistory;

public class Sub_Item_New{

    public String getAddon_name() {
        return addon_name;
    }

    private String addon_name;
    public String getAddon_category() {
        return addon_category;
    }

    private String addon_category;
    public String getAddon_qty() {
        return addon_qty;
    }

    private String addon_qty;

    public String getAddon_price() {
        return addon_price;
    }

    private String addon_price;


    public String getTotal() {
        return total;
    }

    private String total;

}
