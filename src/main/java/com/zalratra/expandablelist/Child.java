/*
 * Holds one selectable option of a group: its name, price, id and description as strings, plus a
 * checked flag. MyAdapter reads the flag to draw the row's tick and flips it when the row is
 * tapped.
 */
package com.zalratra.expandablelist;

public class Child {

    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;
    /**
     * Starts false, so a newly built option is unchecked until setItemCheckedStatus(true) is
     * called.
     */
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Unlike the other setters, this returns the value it just stored, so the call can also be
     * used as an expression.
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
