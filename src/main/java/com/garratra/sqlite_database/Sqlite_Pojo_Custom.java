/*
 * Holds one add-on row of a customized cart line as plain strings, with a getter and setter pair
 * per column value, so database code can fill it and screens can read it back. RandomNumCustom is
 * the value that links the row to its cart line. rowId can only be read, because no method here
 * assigns it.
 */
package com.garratra.sqlite_database;

/**
 * One CART_SUBITEMS row: an add-on of the customized cart line whose random number equals
 * RandomNumCustom. KEY_ADDON_TITLE_NAME holds the KEY_ADDON_NAME column.
 */
public class Sqlite_Pojo_Custom {

    /**
     * Matching this value against the customized cart line's random number is how an add-on is
     * tied to that line, so two lines must not share it.
     */
    private String RandomNumCustom;
    private String KEY_ITEM_ID;
    private String KEY_ITEM_NAME;
    private String KEY_ADDON_TITLE_ID;
    private String KEY_ADDON_TITLE_NAME;
    private String KEY_ADDON_SUBITEM_ID;
    private String KEY_ADDON_SUBITEM_NAME;
    /**
     * The price is kept as a String, so callers must parse it before adding prices up; this class
     * does not check for null or non-numeric text.
     */
    private String KEY_ADDON_SUBITEM_PRICE;
    private String KEY_ADDON_SUBITEM_DESC;
    // Only logged; nothing fills it.
    private String rowId;

    public String getRandomNumCustom() {
        return RandomNumCustom;
    }

    /**
     * Setters store the given reference as is, with no trimming or validation, so null and empty
     * values pass through unchanged.
     */
    public void setRandomNumCustom(String RandomNumCustom) {
        this.RandomNumCustom = RandomNumCustom;
    }

    public String getKEY_ITEM_ID() {
        return KEY_ITEM_ID;
    }

    public void setKEY_ITEM_ID(String KEY_ITEM_ID) {
        this.KEY_ITEM_ID = KEY_ITEM_ID;
    }

    public String getKEY_ITEM_NAME() {
        return KEY_ITEM_NAME;
    }

    public void setKEY_ITEM_NAME(String KEY_ITEM_NAME) {
        this.KEY_ITEM_NAME = KEY_ITEM_NAME;
    }

    public String getKEY_ADDON_TITLE_ID() {
        return KEY_ADDON_TITLE_ID;
    }

    public void setKEY_ADDON_TITLE_ID(String KEY_ADDON_TITLE_ID) {
        this.KEY_ADDON_TITLE_ID = KEY_ADDON_TITLE_ID;
    }

    public String getKEY_ADDON_TITLE_NAME() {
        return KEY_ADDON_TITLE_NAME;
    }

    public void setKEY_ADDON_TITLE_NAME(String KEY_ADDON_TITLE_NAME) {
        this.KEY_ADDON_TITLE_NAME = KEY_ADDON_TITLE_NAME;
    }

    public String getKEY_ADDON_SUBITEM_ID() {
        return KEY_ADDON_SUBITEM_ID;
    }

    public void setKEY_ADDON_SUBITEM_ID(String KEY_ADDON_SUBITEM_ID) {
        this.KEY_ADDON_SUBITEM_ID = KEY_ADDON_SUBITEM_ID;
    }

    public String getKEY_ADDON_SUBITEM_NAME() {
        return KEY_ADDON_SUBITEM_NAME;
    }

    public void setKEY_ADDON_SUBITEM_NAME(String KEY_ADDON_SUBITEM_NAME) {
        this.KEY_ADDON_SUBITEM_NAME = KEY_ADDON_SUBITEM_NAME;
    }

    public String getKEY_ADDON_SUBITEM_PRICE() {
        return KEY_ADDON_SUBITEM_PRICE;
    }

    public void setKEY_ADDON_SUBITEM_PRICE(String KEY_ADDON_SUBITEM_PRICE) {
        this.KEY_ADDON_SUBITEM_PRICE = KEY_ADDON_SUBITEM_PRICE;
    }

    public String getKEY_ADDON_SUBITEM_DESC() {
        return KEY_ADDON_SUBITEM_DESC;
    }

    public void setKEY_ADDON_SUBITEM_DESC(String KEY_ADDON_SUBITEM_DESC) {
        this.KEY_ADDON_SUBITEM_DESC = KEY_ADDON_SUBITEM_DESC;
    }

    /**
     * Returns the field's default of null, because no method of this class ever assigns rowId.
     */
    public String getRowId() {
        return rowId;
    }
}
