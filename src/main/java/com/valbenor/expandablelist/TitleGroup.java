/*
 * Holds one group of the expandable list: its title, its list of Child options, min and max
 * selection limits stored as strings, the number of selected children, a selected flag, and
 * several ids, names and a base price. getName/setName and getCustonTitleName/setCustonTitleName
 * read and write the same title field. MyAdapter reads the title, the limits, the child list and
 * the selected count, and it compares that count with the max before allowing a child to be
 * checked.
 */
package com.valbenor.expandablelist;

import java.util.ArrayList;

public class TitleGroup {

    private String custonTitleName;
    /**
     * Null until set, so it must be filled before the group reaches the adapter, which calls
     * size() on it.
     */
    private ArrayList<Child> customGrpChildItems;
    /**
     * Starts at 0 and changes only through the setter. MyAdapter compares it against the parsed
     * max selection.
     */
    private int customGrpSelectedItemCount;
    private boolean customGrpSelectedStatus;
    /**
     * The limits are strings: MyAdapter treats "" or "0" as no max and hides the label, and any
     * other max must parse as an integer.
     */
    private String customGrpMinSelection,customGrpMaxSelection,parentName,parentID,customItemBasePrice,customTitleId;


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
     * An alias for custonTitleName, the same field as the Custon getter and setter.
     */
    public String getName() {
        return custonTitleName;
    }

    public void setName(String name) {
        this.custonTitleName = name;
    }

    /**
     * Returns the stored list itself, so changes made by a caller to its items or its membership
     * show up here.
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
