/*
 * Holds one option group for MyAdapter: its display name, ids, min and max selection limits and
 * base price as strings, a selected flag, a count of selected options and its list of Child
 * options. getName and setName use the same field as getCustonTitleName and setCustonTitleName, so
 * both pairs share one value. Limits are kept as strings, and an empty or "0" max means no cap in
 * MyAdapter.
 */
package com.zalrenix.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    private String parentName, parentID, custonTitleName, customTitleId, customGrpMinSelection, customGrpMaxSelection, customItemBasePrice;
    private boolean customGrpSelectedStatus;
    /**
     * Stays null until setCustomGrpChildItems is called, and MyAdapter dereferences it for every
     * group, so it must be set first. The list reference is stored as passed, so the changes
     * MyAdapter makes to Child flags are visible to whoever supplied the list.
     */
    private ArrayList<Child> customGrpChildItems;

    /**
     * Starts at 0; MyAdapter compares it against the parsed max before allowing a check but never
     * updates it.
     */
    private int customGrpSelectedItemCount;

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
