/*
 * Holds one selectable option inside a group: name, price, id and description as strings, plus a
 * checked flag that the adapter reads to draw the row and flips when the row is tapped.
 */
package com.valbenor.expandablelist;

public class Child {

    private String childItemName;
    /**
     * Kept as text; the adapter hides the price when this is exactly "0" and otherwise shows it
     * unchanged.
     */
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;
    /**
     * Starts false on a new instance, so an option is unchecked until a tap or caller sets it.
     */
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value just stored, not the previous one, so a caller can set and test in one
     * expression.
     */
    public boolean setItemCheckedStatus(boolean itemCheckedStatus) {
        isChildItemCheckedStatus = itemCheckedStatus;
        return itemCheckedStatus;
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
