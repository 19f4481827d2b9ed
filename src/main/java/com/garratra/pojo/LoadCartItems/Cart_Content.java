/*
 * Describes one cart line as read-only text: identity, quantity, prices, discount, tax, notes and
 * a nested sub-item. Every value is a String, the numeric ones included, and nothing here parses
 * or assigns them. Callers must therefore convert numbers themselves and expect null for anything
 * the source left unset.
 */
package com.garratra.pojo.LoadCartItems;

public class Cart_Content {

    private String item_id;
    private String item_name;
    private String item_description;
    /**
     * Quantity is kept as text, so callers must parse it before doing arithmetic and expect a
     * failure on null or non-numeric input.
     */
    private String qty;
    private String price;
    /**
     * Each amount has a raw field and a _pretty twin; the class keeps them independent, so nothing
     * checks one against the other.
     */
    private String price_pretty;
    private String total;
    private String total_pretty;
    private String size;
    private String discount;
    private String discounted_price;
    private String discounted_price_pretty;
    private String cooking_ref;
    private String ingredients;
    private String order_notes;
    private String photo;
    /**
     * This is a String, not a boolean, so callers test it by comparing its text.
     */
    private String disable_discount;
    private String tax_total;
    private String tax_total_pretty;

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_description() {
        return item_description;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_pretty() {
        return price_pretty;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_pretty() {
        return total_pretty;
    }

    public String getSize() {
        return size;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public String getDiscounted_price_pretty() {
        return discounted_price_pretty;
    }

    public String getCooking_ref() {
        return cooking_ref;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getOrder_notes() {
        return order_notes;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDisable_discount() {
        return disable_discount;
    }

    public String getTax_total() {
        return tax_total;
    }

    public String getTax_total_pretty() {
        return tax_total_pretty;
    }

    public Sub_Item getSub_item() {
        return sub_item;
    }

    /**
     * The field is declared after its getter, which Java allows. It holds a single nested object,
     * not an array like the collections in Cart.
     */
    private Sub_Item sub_item;

}
