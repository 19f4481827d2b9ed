/*
 * Holds one checkable option inside a TitleGroup: its id, name, price and description as strings,
 * plus a checked flag that MyAdapter reads when binding a row and flips when the row is tapped.
 */
package com.melbelix.expandablelist;

public class Child {
/*This is Child class variable*/

    private String childItemId;
    private String childItemName;
    private String childItemPrice;
    private String childItemDescrp;
    /**
     * Defaults to false, so an option starts unchecked until something sets it.
     */
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value just stored, so a caller can set the flag and use it in the same
     * expression. MyAdapter ignores the result.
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
