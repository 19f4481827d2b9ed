/*
 * Holds one selectable option inside a customization group: its id, name, description, price text
 * and whether it is currently checked. MyAdapter reads the name, price and checked flag to draw a
 * row and flips the flag when the row is tapped.
 */
package com.garratra.expandablelist;

public class Child {

    private boolean isChildItemCheckedStatus;
    private String childItemName;
    /**
     * Kept as text; MyAdapter hides it when it equals exactly "0".
     */
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value passed in, not the previous state.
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
