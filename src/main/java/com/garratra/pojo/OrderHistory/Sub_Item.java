/*
 * One add-on attached to an order line: name, category, quantity and price as strings.
 * Sub_Item_New holds the same four fields plus a total.
 */
package com.garratra.pojo.OrderHistory;

public class Sub_Item{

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

}
