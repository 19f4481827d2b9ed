/*
 * Models one option group shown as a header by MyAdapter: its name, ids, base price, minimum and
 * maximum selection limits kept as strings, the running count of selected options, and its list of
 * Child options. MyAdapter caps new selections by comparing this count with the parsed maximum,
 * but nothing here keeps the count in step with the children's flags; the caller must set it.
 * getName and setName read and write the same field as getCustonTitleName and setCustonTitleName.
 */
package com.jalrenia.expandablelist;

import java.util.ArrayList;

public class TitleGroup {

    private boolean customGrpSelectedStatus;
    private String customItemBasePrice;
    private String custonTitleName;
    private String parentID;
    private String parentName;
    private String customTitleId;

    /**
     * Defaults to 0 and changes only through its setter, never from the children's checked flags.
     */
    private int customGrpSelectedItemCount;
    /**
     * For MyAdapter, "" or "0" hides the label, and for the maximum it means no limit; both must
     * be non-null.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;

    /**
     * Null until set, and MyAdapter calls size on it, so it must be set before the list is shown.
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
     * Alias over custonTitleName, the same field as getCustonTitleName.
     */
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
