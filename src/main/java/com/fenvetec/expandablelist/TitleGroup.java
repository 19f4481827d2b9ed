/*
 * Models one group of options for MyAdapter: a title, ids and names linking it to a parent item, a
 * base price, minimum and maximum selection limits, a selected-item count and the list of Child
 * options. Every value is a plain field behind a getter and setter with no checks, so rules such
 * as the maximum are applied by MyAdapter.
 */
package com.fenvetec.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    private String customTitleId;
    /**
     * Read and written by both getName/setName and getCustonTitleName/setCustonTitleName, which
     * act on this same field.
     */
    private String custonTitleName;
    private String customItemBasePrice;
    private String parentID;
    private String parentName;
    /**
     * Kept as text; MyAdapter shows no label when a limit is "" or "0", and treats such a maximum
     * as no limit.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
    private boolean customGrpSelectedStatus;
    /**
     * Starts at 0 and is compared with the maximum before a child is checked; in this class only
     * the setter changes it.
     */
    private int customGrpSelectedItemCount;
    /**
     * Null until setCustomGrpChildItems is called, while MyAdapter calls size() and get() on it,
     * so it must be set before the group is shown.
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

    public String getName() {
        return custonTitleName;
    }

    public void setName(String name) {
        this.custonTitleName = name;
    }

    /**
     * Returns the stored list itself, so changes made through it, such as MyAdapter flipping a
     * child's flag, land in this group.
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
