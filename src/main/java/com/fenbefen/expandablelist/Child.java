/*
 * Holds one selectable option inside a TitleGroup: its name, price, id, description and whether
 * the user has checked it, which MyAdapter reads to draw and toggle the row.
 */
package com.fenbefen.expandablelist;

public class Child {


    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;

    /**
     * Starts false, so a new Child shows unchecked until it is set.
     */
    private boolean isChildItemCheckedStatus;




    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value passed in, so a caller can set and test the state in one expression.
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
