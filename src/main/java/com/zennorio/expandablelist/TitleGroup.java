/*
 * Holds one group of Child items with its display name, ids, base price, minimum and maximum
 * selection limits as strings, and a running count of selected children. MyAdapter reads the name
 * and limits to label each group, and compares the count with the parsed maximum before letting a
 * child be checked. Nothing in this class keeps that count in step with the children's flags, so
 * whoever handles the selection callback must set it.
 */
package com.zennorio.expandablelist;

import java.util.ArrayList;

public class TitleGroup {

    /**
     * Backs both getCustonTitleName/setCustonTitleName and getName/setName, so either pair reads
     * and writes the same title.
     */
    private String custonTitleName;
    private String parentName;
    private String parentID;
    /**
     * Kept as text; MyAdapter treats "0" as no limit and otherwise parses it with
     * Integer.parseInt.
     */
    private String customGrpMaxSelection;
    private String customGrpMinSelection;
    private ArrayList<Child> customGrpChildItems;
    private String customItemBasePrice;
    /**
     * Starts at 0 and changes only through setCustomGrpSelectedItemCount.
     */
    private int customGrpSelectedItemCount;
    private boolean customGrpSelectedStatus;
    private String customTitleId;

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

    /**
     * Returns the list itself, so changing it or its children changes this group.
     */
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
