/*
 * Holds one selectable option inside a TitleGroup: its id, name, price and description as strings,
 * plus a checked flag that MyAdapter reads to draw the tick and flips when the option is tapped.
 */
package com.fenvetec.expandablelist;

public class Child {
    private String childItemId;
    private String childItemName;
    private String childItemPrice;
    private String childItemDescrp;
    /**
     * Starts false, so a new option is unchecked until setItemCheckedStatus(true) is called.
     */
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Stores the given flag and returns that same value, so a caller can use the result as the new
     * state.
     */
    public boolean setItemCheckedStatus(boolean truelfalse) {
        this.isChildItemCheckedStatus = truelfalse;
        return truelfalse;
    }

    public String getChildItemName() {
        return childItemName;
    }

    public void setChildItemName(String childItemName) {
        this.childItemName = childItemName;
    }

    /**
     * MyAdapter blanks the price label when this is exactly "0".
     */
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
