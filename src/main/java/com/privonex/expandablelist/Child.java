/*
 * Holds one selectable option within a customization group: its name, price, id, description and
 * whether it is checked. `MyAdapter` reads the name, price and checked flag to draw a child row
 * and flips the flag when the row is tapped.
 */
package com.privonex.expandablelist;

public class Child {

    private String childItemName;
    private String childItemPrice;
    private String childItemId;
    /**
     * Read by `MyAdapter` to set the row's check mark, and flipped by its click handler.
     */
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression.
     */
    public boolean setItemCheckedStatus(boolean itemCheckedStatus) {
        this.isChildItemCheckedStatus = itemCheckedStatus;
        return itemCheckedStatus;
    }

    public String getChildItemName() {
        return childItemName;
    }

    public void setChildItemName(String childItemName) {
        this.childItemName = childItemName;
    }

    /**
     * Kept as text; `MyAdapter` hides the price when this is exactly "0" and shows any other value
     * as it is.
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

    private String childItemDescrp;



}
