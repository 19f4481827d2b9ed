/*
 * Holds one selectable option inside a TitleGroup: its name, price, id and description as strings,
 * plus a checked flag that MyAdapter reads to tick the row and flips when the row is tapped.
 */
package com.jalrenia.expandablelist;

public class Child {

    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;
    /**
     * Starts false, so a new option shows unchecked until set.
     */
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value just passed in, not the previous flag.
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
