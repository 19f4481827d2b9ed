/*
 * Holds one group of an expandable option list: its title, ids, base price, its Child options, and
 * the selection rules and count. MyAdapter reads the rules and count when it draws the group and
 * decides whether a child may be checked. Nothing here keeps the count in step with the children's
 * flags; callers set it.
 */
package com.galdero.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    /**
     * getName/setName and getCustonTitleName/setCustonTitleName read and write this same field.
     */
    private String custonTitleName;
    /**
     * MyAdapter calls size and get on this list without a null check, so it should be set before
     * the group is shown.
     */
    private ArrayList<Child> customGrpChildItems;
    private String customItemBasePrice;
    private boolean customGrpSelectedStatus;
    /**
     * Starts at 0, and MyAdapter compares it with the max to allow or refuse a new check.
     */
    private int customGrpSelectedItemCount;
    /**
     * Kept as strings: MyAdapter treats an empty value or "0" as unset and parses a max with
     * Integer.parseInt, so a max should be empty, "0" or a whole number.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
    private String parentName;
    private String customTitleId;

    private String parentID;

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
