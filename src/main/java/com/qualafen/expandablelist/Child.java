/*
 * Holds one selectable option of a group in the expandable list: its name, price, id, description
 * and checked flag. MyAdapter reads the flag when drawing a row and flips it on taps.
 */
package com.qualafen.expandablelist;

public class Child {
    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    /**
     * False until setItemCheckedStatus is called, since Java booleans default to false.
     */
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Stores the flag and returns the same value it was given, not the previous one.
     */
    public boolean setItemCheckedStatus(boolean childItemCheckedStatus)
    {
        isChildItemCheckedStatus = childItemCheckedStatus;
        return childItemCheckedStatus;
    }

    private String childItemDescrp;
    public String getChildItemName() {
        return childItemName;
    }

    public void setChildItemName(String name) {
        this.childItemName = name;
    }

    /**
     * Kept as a string; MyAdapter hides the price when it equals "0".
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
