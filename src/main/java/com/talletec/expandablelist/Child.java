/*
 * Holds one selectable option of a group: its id, name, description, price text and checked flag,
 * each a plain field set and read through accessors. MyAdapter shows the name and price on a child
 * row and flips the checked flag when the row is tapped.
 */
package com.talletec.expandablelist;

public class Child {
    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Stores the flag and returns it, so a caller can set and read the new state in one call.
     */
    public boolean setItemCheckedStatus(boolean itemCheckedStatus) {
        isChildItemCheckedStatus = itemCheckedStatus;

        return isChildItemCheckedStatus;
    }

    private boolean isChildItemCheckedStatus;

    public String getChildItemName() {
        return childItemName;
    }

    public void setChildItemName(String childItemName) {
        this.childItemName = childItemName;
    }

    private String childItemName;

    public String getChildItemPrice() {
        return childItemPrice;
    }

    public void setChildItemPrice(String childItemPrice) {
        this.childItemPrice = childItemPrice;
    }

    private String childItemPrice;
    private String childItemId;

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

    private String childItemDescrp;
}
