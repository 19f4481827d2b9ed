/*
 * Holds one header of the expandable list: a display name, minimum and maximum selection limits
 * kept as strings, a running count of checked children, and the Child list itself. It also holds
 * parent, base-price and id strings and a selected flag. MyAdapter reads only the name, the
 * limits, the count and the children.
 */
package com.ixvolin.expandablelist;

import java.util.ArrayList;

public class TitleGroup
{
    /**
     * Backs both the getCustonTitleName/setCustonTitleName pair and the getName/setName pair, so
     * either pair reads and writes the same value.
     */
    private String custonTitleName;
    private String customGrpMinSelection;
    /**
     * MyAdapter treats "" and "0" as no limit and otherwise passes the value to Integer.parseInt,
     * so it has to be one of those or an integer string.
     */
    private String customGrpMaxSelection;
    /**
     * Starts at 0 and is changed only through its setter; MyAdapter compares it with the parsed
     * maximum before allowing another check.
     */
    private int customGrpSelectedItemCount;
    /**
     * Null until set; MyAdapter calls size and get on it with no null check, so every group shown
     * needs a list, even an empty one.
     */
    private ArrayList<Child> customGrpChildItems;
    private String parentName;
    private String parentID;
    private String customItemBasePrice;
    private String customTitleId;
    private boolean customGrpSelectedStatus;

    public boolean isCustomGrpSelectedStatus() {
        return customGrpSelectedStatus;
    }

    public void setCustomGrpSelectedStatus(boolean customGrpSelectedStatus) {
        this.customGrpSelectedStatus = customGrpSelectedStatus;
    }

    public String getCustomItemBasePrice() {
        return customItemBasePrice;
    }

    public void setCustomItemBasePrice(String customItemBasePrice) {
        this.customItemBasePrice = customItemBasePrice;
    }

    public String getCustonTitleName() {
        return custonTitleName;
    }

    public void setCustonTitleName(String custonTitleName) {
        this.custonTitleName = custonTitleName;
    }

    public String getParentID() {
        return parentID;
    }

    public String getCustomTitleId() {
        return customTitleId;
    }

    public void setCustomTitleId(String customTitleId) {
        this.customTitleId = customTitleId;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCustomGrpMinSelection() {
        return customGrpMinSelection;
    }

    public void setCustomGrpMinSelection(String customGrpMinSelection) {
        this.customGrpMinSelection = customGrpMinSelection;
    }

    public String getCustomGrpMaxSelection() {
        return customGrpMaxSelection;
    }

    public void setCustomGrpMaxSelection(String customGrpMaxSelection) {
        this.customGrpMaxSelection = customGrpMaxSelection;
    }

    public String getName() {
        return custonTitleName;
    }

    public void setName(String name) {
        this.custonTitleName = name;
    }

    public ArrayList<Child> getCustomGrpChildItems() {
        return customGrpChildItems;
    }

    public void setCustomGrpChildItems(ArrayList<Child> customGrpChildItems) {
        this.customGrpChildItems = customGrpChildItems;
    }

    public int getCustomGrpSelectedItemCount() {
        return customGrpSelectedItemCount;
    }

    public void setCustomGrpSelectedItemCount(int customGrpSelectedItemCount) {
        this.customGrpSelectedItemCount = customGrpSelectedItemCount;
    }
}
