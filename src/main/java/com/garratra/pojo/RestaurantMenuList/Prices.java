/*
 * One size and price option of a menu item. It holds price and discounted price in raw and pretty
 * form, size name, id and translation, category id, subcategory ids, and the add-on groups
 * available for this option. It is Serializable, and the Add_On_Items it holds in add_on_item are
 * Serializable as well.
 */
package com.garratra.pojo.RestaurantMenuList;

import java.io.Serializable;

public class Prices implements Serializable{

    public String getPrice() {
        return price;
    }

    private String price;
    public String getSize() {
        return size;
    }

    private String size;
    public String getSize_id() {
        return size_id;
    }

    private String size_id;

    public String getSize_trans() {
        return size_trans;
    }

    private String size_trans;

    public String getPrice_pretty() {
        return price_pretty;
    }

    private String price_pretty;

    public String getPrice_discount() {
        return price_discount;
    }

    private String price_discount;

    public String getPrice_discount_pretty() {
        return price_discount_pretty;
    }

    private String price_discount_pretty;

    public String getCategory_id() {
        return category_id;
    }

    private String category_id;

    public String[] getSub_category_id() {
        return sub_category_id;
    }

    /**
     * A plain array of ids as strings, null when absent.
     */
    private String[] sub_category_id;

    public Add_On_Items[] getAdd_on_item() {
        return add_on_item;
    }

    private Add_On_Items[] add_on_item;

}
