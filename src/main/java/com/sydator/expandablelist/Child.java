/*
 * Holds one selectable option inside a customisation group: its name, price, id, description and a
 * checked flag, which MyAdapter reads to draw the row and flips when the row is tapped.
 */
package com.sydator.expandablelist;

public class Child {
    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;
    /**
     * Starts false, so a new option shows unchecked until setItemCheckedStatus(true) is called.
     */
    private boolean isChildItemCheckedStatus;


    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value just stored, letting a caller set and test the flag in one expression.
     */
    public boolean setItemCheckedStatus(boolean itemCheckedStatus) {
        isChildItemCheckedStatus = itemCheckedStatus;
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
