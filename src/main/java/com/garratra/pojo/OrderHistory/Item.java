/*
 * One ordered line item: ids, name, size, quantity, normal, discounted and total prices, notes,
 * cooking_ref, ingredients and non_taxable as strings. It also holds two add-on arrays, Sub_Item
 * and Sub_Item_New, and the Sub_Item_New entries also carry a total.
 */
package com.garratra.pojo.OrderHistory;

public class Item{

    public String getItem_id() {
        return item_id;
    }

    private String item_id;

    public String getItem_name() {
        return item_name;
    }

    private String item_name;
    public String getSize_words() {
        return size_words;
    }

    private String size_words;

    public String getQty() {
        return qty;
    }

    /**
     * qty is text, not a number. Multiplying a price by it needs both parsed first, with a plan
     * for null or empty values.
     */
    private String qty;

    public String getNormal_price() {
        return normal_price;
    }

    private String normal_price;

    public String getDiscounted_price() {
        return discounted_price;
    }

    private  String discounted_price;

    public String getOrder_notes() {
        return order_notes;
    }

    private String order_notes;

    public String getCooking_ref() {
        return cooking_ref;
    }

    private String cooking_ref;
    public String getIngredients() {
        return ingredients;
    }

    private String ingredients;

    public String getNon_taxable() {
        return non_taxable;
    }

    private String non_taxable;

    public String getTotal_price() {
        return total_price;
    }

    private String total_price;
    public Sub_Item[] getSub_item() {
        return sub_item;
    }

    /**
     * This field is null when never assigned, so check it before looping over it.
     */
    private Sub_Item[] sub_item;



    public Sub_Item_New[]getSub_item_new() {
        return sub_item_new;
    }

    /**
     * This array is also null when never assigned, independent of sub_item.
     */
    private Sub_Item_New[] sub_item_new;
}
