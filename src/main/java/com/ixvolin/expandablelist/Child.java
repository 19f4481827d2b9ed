/*
 * Holds one checkable child row of an expandable group: a name, price, id and description kept as
 * strings, plus a checked flag that MyAdapter reads when drawing the row and flips when the row is
 * tapped.
 */
package com.ixvolin.expandablelist;

public class Child
{
    private boolean isChildItemCheckedStatus;
    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value it just stored, so a caller can set and test in one expression; MyAdapter
     * ignores the result.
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
