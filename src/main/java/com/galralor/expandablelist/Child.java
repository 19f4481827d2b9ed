/*
 * Holds one selectable option inside a customization group: its id, name, description, price
 * string and whether it is checked, which MyAdapter reads to draw the row and flips on tap.
 */
package com.galralor.expandablelist;

public class Child {
    private boolean isChildItemCheckedStatus;
    private String childItemName;
    /**
     * Kept as text; MyAdapter hides the price when it equals "0".
     */
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value just stored, so a caller can set and test in one expression.
     */
    public boolean setItemCheckedStatus(boolean isChildItemCheckedStatus) {
        this.isChildItemCheckedStatus = isChildItemCheckedStatus;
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
