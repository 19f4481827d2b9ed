/*
 * Holds one customization group for the expandable list: its title, ids, parent info, base price,
 * min and max selection limits as text, a selected flag, the running count of checked options and
 * the list of Child options. MyAdapter reads the name, limits, count and children; nothing here
 * updates the count when a child flag changes, so whoever handles the toggle callback has to set
 * it.
 */
package com.garratra.expandablelist;

import java.util.ArrayList;

public class TitleGroup {

    /**
     * Read and written by both getCustonTitleName/setCustonTitleName and getName/setName, so the
     * two pairs are interchangeable.
     */
    private String custonTitleName;
    private String parentID;
    private String customTitleId,parentName,customItemBasePrice;


    /**
     * Stored as text; MyAdapter treats "" and "0" as no limit and parses any other max value as an
     * int.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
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

    /**
     * Compared against the max in MyAdapter before a child may be checked; starts at 0.
     */
    private int customGrpSelectedItemCount;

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

    /**
     * Null until setCustomGrpChildItems is called; MyAdapter reads its size and items directly, so
     * it must be set before the group is shown.
     */
    private ArrayList<Child> customGrpChildItems;

}
