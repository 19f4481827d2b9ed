/*
 * Holds one option group for the expandable list: its title, ids, base price, min and max
 * selection strings, child options and a count of selected options. MyAdapter reads these to draw
 * group headers and to enforce the max when a child is tapped.
 */
package com.qualafen.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    /**
     * Accessed through both get/setCustonTitleName and get/setName, which read and write this same
     * field.
     */
    private String custonTitleName;
    private String parentID;
    private String customTitleId;
    private boolean customGrpSelectedStatus;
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

    private String parentName;
    /**
     * Stored as strings. MyAdapter shows no label for "" or "0" and parses the max as an integer
     * when enforcing it.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;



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
     * The getter returns the list held here, so MyAdapter's changes to child flags affect this
     * group directly.
     */
    private ArrayList<Child> customGrpChildItems;

    public ArrayList<Child> getCustomGrpChildItems() {
        return customGrpChildItems;
    }

    public void setCustomGrpChildItems(ArrayList<Child> customGrpChildItemItems) {
        this.customGrpChildItems = customGrpChildItemItems;
    }

    public int getCustomGrpSelectedItemCount() {
        return customGrpSelectedItemCount;
    }

    public void setCustomGrpSelectedItemCount(int customGrpSelectedItemCount) {
        this.customGrpSelectedItemCount = customGrpSelectedItemCount;
    }

    /**
     * Not derived from the children's checked flags; it changes only through the setter, so
     * callers must update it to keep it matching the checked children.
     */
    private int customGrpSelectedItemCount;

}
