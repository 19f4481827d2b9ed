/*
 * Holds one selectable sub-item of a group: its name, price, id and description as strings, plus a
 * checked flag. MyAdapter reads the flag to draw the check mark and flips it when the row is
 * tapped.
 */
package com.zennorio.expandablelist;

public class Child {

    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    private String childItemDescrp;
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

   /**
    * Stores the flag and returns the same value, so the call can be used as an expression;
    * MyAdapter ignores the result.
    */
   public boolean setItemCheckedStatus(boolean b) {
        isChildItemCheckedStatus = b;
        return b;
    }



    public Child()
    {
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
