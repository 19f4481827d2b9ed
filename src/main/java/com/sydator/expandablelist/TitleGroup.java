/*
 * Holds one customisation group: its title and ids, the minimum and maximum number of options that
 * may be picked, kept as strings, the list of Child options, and a running count of picked
 * options. MyAdapter reads the limits and count when a child is tapped; the count changes only
 * through setCustomGrpSelectedItemCount.
 */
package com.sydator.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    private String parentName;
    private String parentID;
    /**
     * Shared by getName/setName and getCustonTitleName/setCustonTitleName, so either pair reads
     * and writes the same title.
     */
    private String custonTitleName;
    /**
     * MyAdapter calls equals on both limits, so they must be non-null; it treats a maximum of ""
     * or "0" as no limit and otherwise parses it as an int.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
    /**
     * Null until setCustomGrpChildItems is called; MyAdapter reads its size without a check.
     */
    private ArrayList<Child> customGrpChildItems;
    private boolean customGrpSelectedStatus;
    /**
     * Starts at 0 and is compared against the parsed maximum before a new option may be checked.
     */
    private int customGrpSelectedItemCount;
    private String customTitleId;
    private String customItemBasePrice;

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
