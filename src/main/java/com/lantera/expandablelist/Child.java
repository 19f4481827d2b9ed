/*
 * Holds one selectable option inside a customisation group: its name, price, id, description and
 * whether it is ticked. MyAdapter reads the name, price and flag to draw a row, and flips the flag
 * on click.
 */
package com.lantera.expandablelist;

public class Child {

    private String childItemName;
    /**
     * Kept as text; MyAdapter hides the price only when it equals exactly "0".
     */
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;
    /**
     * Read by MyAdapter to set the CheckedTextView and to decide whether a click checks or
     * unchecks.
     */
    private boolean isChildItemCheckedStatus;


    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Unlike the other setters, it returns the value just stored, so a caller can set and test in
     * one expression.
     */
    public boolean setItemCheckedStatus(boolean itemCheckedStatus) {
        this.isChildItemCheckedStatus = itemCheckedStatus;
        return isChildItemCheckedStatus;
    }


    public String getChildItemName() {
        return childItemName;
    }

    public void setChildItemName(String childItemName) {
        this.childItemName = childItemName;
    }

    public String getChildItemPrice() {
        return childItemPrice;
    }

    public void setChildItemPrice(String childItemPrice) {
        this.childItemPrice = childItemPrice;
    }

    public String getChildItemId() {
        return childItemId;
    }

    public void setChildItemId(String childItemId) {
        this.childItemId = childItemId;
    }

    public String getChildItemDescrp() {
        return childItemDescrp;
    }

    public void setChildItemDescrp(String childItemDescrp) {
        this.childItemDescrp = childItemDescrp;
    }
}
