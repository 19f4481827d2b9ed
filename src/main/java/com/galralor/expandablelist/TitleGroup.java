/*
 * Data holder for one customization group: its title, ids, base price, parent references, minimum
 * and maximum selection limits kept as strings, the list of Child options and a running count of
 * selected options. MyAdapter shows the name and limits as a header, toggles flags on the
 * children, and compares the selected count to the maximum before letting another child be
 * checked.
 */
package com.galralor.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    private String custonTitleName;

    private String customTitleId;
    private String customItemBasePrice;
    /**
     * Stored as text; in MyAdapter "" or "0" means no label is shown, and for the maximum also no
     * cap on checks.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
    private String parentID;
    private String parentName;
    private ArrayList<Child> customGrpChildItems;
    /**
     * Not updated by any method here or by MyAdapter; whoever handles MyAdapter's item-click
     * callback must apply its +1 or -1 for the maximum check to hold.
     */
    private int customGrpSelectedItemCount;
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

    /**
     * Same field as getCustonTitleName and setCustonTitleName, so either pair reads and writes the
     * one title.
     */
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
