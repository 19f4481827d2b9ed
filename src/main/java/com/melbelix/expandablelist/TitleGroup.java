/*
 * Describes one group in the custom item list. It holds an id, a name, a parent id and name, a
 * base price, min and max selection limits, a selected-item count, a selected flag and its Child
 * options. MyAdapter reads the name, the limits, the children and the count. It treats a max of
 * "0" as unlimited and otherwise parses the max as an int, so the limits are kept as strings but
 * must hold whole numbers. None of the values is checked or derived here.
 */
package com.melbelix.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    /*Title group of the custom item list*/

    private String customTitleId;
    /**
     * This one field backs both getName/setName and getCustonTitleName/setCustonTitleName, so
     * either setter overwrites the other.
     */
    private String custonTitleName;
    private String parentID, parentName;
    private String customItemBasePrice;
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
    /**
     * Stored on its own, not counted from the children's flags. It starts at 0 and changes only
     * through setCustomGrpSelectedItemCount.
     */
    private int customGrpSelectedItemCount;
    /**
     * Null until set. MyAdapter calls size() and get() on it directly, so every group it shows
     * must have a list set.
     */
    private ArrayList<Child> customGrpChildItems;
    /**
     * Defaults to false. Nothing shown here reads it.
     */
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
