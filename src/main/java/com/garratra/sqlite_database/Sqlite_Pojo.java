/*
 * Holds one cart line in memory, with each field matching a CART_ITEMS column. Quantity is the
 * only int, just as KEY_ITEM_QUANTITY is the only INTEGER column, and prices stay text like their
 * TEXT columns. Getters and setters only store and return, with no checks, so null, empty or
 * non-numeric values pass through unchanged.
 */
package com.garratra.sqlite_database;

/**
 * One CART_ITEMS row. ShowCartItems turns a list of these into JSON with Gson and reads the rows
 * back by field name ("qty", "item_id", "itemType", "randomNum", "catId", "price", "defaultPrice",
 * "description", "dishIcon"), so the field names are part of that exchange.
 */
public class Sqlite_Pojo {

    private String itemType;
    /**
     * Holds the same value as KEY_RANDOM_NUM, which the CART_SUBITEMS add-on rows of a customized
     * line share with that line.
     */
    private String randomNum;
    private String mID;
    private String catId;
    private String catName;
    private String item_id;
    private String item_name;
    /**
     * A primitive int, so when Gson reads back JSON that lacks "qty" this field keeps its default
     * 0 rather than null.
     */
    private int qty;
    /**
     * price, defaultPrice, total_price and discount are Strings, so any sum needs parsing first. A
     * non-numeric value fails only at that point, not when it is set.
     */
    private String price;
    private String defaultPrice;
    private String total_price;
    private String discount;
    private String description;
    private String dishIcon;
    // Only logged; nothing fills them.
    private String rowId;
    private String isBogo;
    private String cookingRef;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDishIcon() {
        return dishIcon;
    }

    public void setDishIcon(String dishIcon) {
        this.dishIcon = dishIcon;
    }

    /**
     * rowId, isBogo and cookingRef have getters but no setters, so only reflection such as Gson
     * can give them a value.
     */
    public String getRowId() {
        return rowId;
    }

    public String getIsBogo() {
        return isBogo;
    }

    public String getCookingRef() {
        return cookingRef;
    }
}
