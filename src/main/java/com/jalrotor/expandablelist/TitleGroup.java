/*
 * Holds one option group: a display name, parent name and id, its own id, min and max selection
 * limits as strings, a count of selected options, a base price, a selected flag and its list of
 * Child options. MyAdapter reads the name, the limits, the count and the children. Nothing here
 * links the count to the children's checked flags, so code handling selection changes must keep
 * the two in step.
 */
package com.jalrotor.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    private String custonTitleName;
    private String parentName;
    private String parentID;
    private String customTitleId;
    /**
     * Kept as text; MyAdapter hides the Min label when this is "" or "0".
     */
    private String customGrpMinSelection;
    /**
     * MyAdapter reads "0" as unlimited and otherwise parses it with Integer.parseInt to compare
     * against the selected count.
     */
    private String customGrpMaxSelection;
    /**
     * Starts at 0 and is only changed through its setter; it is never recomputed from the
     * children.
     */
    private int customGrpSelectedItemCount;
    private String customItemBasePrice;
    private boolean customGrpSelectedStatus;
    /**
     * Null until set, and MyAdapter calls size() on it, so it must be set before the group is
     * shown.
     */
    private ArrayList<Child> customGrpChildItems;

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
     * Reads and writes the same field as getCustonTitleName and setCustonTitleName.
     */
    public String getName() {
        return custonTitleName;
    }

    public void setName(String name) {
        this.custonTitleName = name;
    }

    /**
     * Returns the stored list itself, so MyAdapter's toggles on its Child objects change this
     * group's data directly.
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
