/*
 * Holds one option group for MyAdapter: its display name, ids, base price, min and max selection
 * limits, its list of Child options and a count of selected children. The limits are kept as
 * strings, and MyAdapter treats "" or "0" as no limit. Any other max must be a whole number,
 * because MyAdapter parses it. The selected count is only stored here; MyAdapter compares it
 * against the max but does not update it.
 */
package com.fenbefen.expandablelist;

import java.util.ArrayList;

public class TitleGroup {

     /**
      * Backs both getName/setName and getCustonTitleName/setCustonTitleName, so either pair reads
      * and writes the same value.
      */
     private String custonTitleName;
    private String customTitleId;
    private String parentID;
    private String parentName;
    private String customItemBasePrice;
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
    private boolean  customGrpSelectedStatus;
    /**
     * Starts at 0, and nothing in this class ties it to the number of checked children, so callers
     * must keep the two in step.
     */
    private int customGrpSelectedItemCount;

    public boolean isCustomGrpSelectedStatus() {
        return customGrpSelectedStatus;
    }

    public void setCustomGrpSelectedStatus(boolean customGrpSelectedStatus) {
        this.customGrpSelectedStatus = customGrpSelectedStatus;
    }

    /**
     * Must be set before the group reaches MyAdapter, which reads its size and entries without a
     * null check.
     */
    private ArrayList<Child> customGrpChildItems;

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
