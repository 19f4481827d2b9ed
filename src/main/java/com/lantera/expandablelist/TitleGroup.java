/*
 * Holds one customisation group: its title, ids, base price, the Min and Max selection limits as
 * text, the child options and a running count of selected options. MyAdapter draws the header from
 * the title and limits. On each child click it compares getCustomGrpSelectedItemCount with the max
 * parsed from its text.
 */
package com.lantera.expandablelist;

import java.util.ArrayList;

public class TitleGroup {


    private ArrayList<Child> customGrpChildItems;
    /**
     * Min and max are strings. MyAdapter treats "" and "0" as no label and a max of "0" as
     * unlimited, and parses any other max with Integer.parseInt.
     */
    private String custonTitleName, parentID, parentName, customGrpMinSelection, customGrpMaxSelection, customTitleId, customItemBasePrice;
    /**
     * Not updated by MyAdapter; whoever handles CustomItemClick must adjust it by the reported
     * delta for the max check to hold.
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
     * Alias of getCustonTitleName. Both pairs read and write the same field, so setName overwrites
     * a title set by setCustonTitleName.
     */
    public String getName() {
        return custonTitleName;
    }

    public void setName(String name) {
        this.custonTitleName = name;
    }

    /**
     * Returns the stored list itself, so MyAdapter's changes to Child flags are visible through
     * this group.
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
