package com.garratra.pojo.LoadCartItems;

/**
 * One add-on of a cart line. price_pretty is a per-unit String that callers parse as a double.
 */
public class Sub_Item_Content {

    private String sub_item_name;
    private String price_pretty;

    public String getSub_item_name() {
        return sub_item_name;
    }

    public String getPrice_pretty() {
        return price_pretty;
    }
}
