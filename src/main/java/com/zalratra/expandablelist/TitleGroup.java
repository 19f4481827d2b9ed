/*
 * Holds one option group shown as a header row. It stores the group's title, its min and max
 * selection limits as strings, its list of Child options, a count of selected options, and id,
 * parent and base-price strings. MyAdapter reads the title, limits, children and selected count,
 * and treats an empty or "0" max as no limit.
 */
package com.zalratra.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    /**
     * Backs both the getCustonTitleName/setCustonTitleName pair and the getName/setName pair, so
     * the two pairs always read and write the same title.
     */
    private String custonTitleName;
    private String customGrpMinSelection;
    /**
     * MyAdapter parses this with Integer.parseInt unless it is empty or "0", so it must be one of
     * those or a decimal integer string.
     */
    private String customGrpMaxSelection;
    /**
     * Returned by reference, so checked flags that MyAdapter changes on these Child objects are
     * seen by every holder of this group.
     */
    private ArrayList<Child> customGrpChildItems;
    private boolean customGrpSelectedStatus;
    /**
     * Starts at 0, and nothing in this class updates it when a child's flag changes. Whoever
     * handles selection has to set it, or MyAdapter's maximum check compares against a stale
     * value.
     */
    private int customGrpSelectedItemCount;
    private String customItemBasePrice;
    private String customTitleId;
    private String parentID;
    private String parentName;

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
