package com.garratra.pojo.RestaurantMenuList;

import java.io.Serializable;

/**
 * One add-on choice. price is a String that callers later parse as an int, so it must be a whole
 * number.
 */
public class Sub_item implements Serializable {

    private String sub_item_id;
    private String sub_item_name;
    private String price;

    public String getSub_item_id() {
        return sub_item_id;
    }

    public String getSub_item_name() {
        return sub_item_name;
    }

    public String getPrice() {
        return price;
    }
}
