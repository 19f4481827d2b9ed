/*
 * Model for one header group of the expandable list: its name, ids, parent name, base price,
 * min/max selection limits as strings, a selected-item count and the list of Child options.
 * MyAdapter reads the name, limits, count and children to draw headers and to decide whether
 * another child may be checked.
 */
package com.talletec.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    /**
     * Must be non-null once the group reaches MyAdapter, which sizes and indexes child rows from
     * it.
     */
    private ArrayList<Child> customGrpChildItems;
    /**
     * Read and written both through getName/setName and through
     * getCustonTitleName/setCustonTitleName; both pairs share this one field.
     */
    private String custonTitleName;
    /**
     * Starts at 0. MyAdapter compares it against the parsed maximum but never changes it, so it
     * holds only what callers set.
     */
    private int customGrpSelectedItemCount;

    public boolean isCustomGrpSelectedStatus() {
        return customGrpSelectedStatus;
    }

    public void setCustomGrpSelectedStatus(boolean customGrpSelectedStatus) {
        this.customGrpSelectedStatus = customGrpSelectedStatus;
    }

    private boolean customGrpSelectedStatus;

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

    private String parentID;
    private String parentName;
    private String customItemBasePrice;
    private String customTitleId;

    public String getCustomItemBasePrice() {
        return customItemBasePrice;
    }

    public void setCustomItemBasePrice(String customItemBasePrice) {
        this.customItemBasePrice = customItemBasePrice;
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
     * Kept as text. MyAdapter treats "" and "0" as no limit and otherwise parses the maximum as an
     * integer when a child is tapped.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;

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
