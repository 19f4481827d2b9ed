/*
 * Holds one customization group for the expandable list: its title, its `Child` options, minimum
 * and maximum selection counts kept as strings, a base price, parent name and id, a title id, a
 * selected flag and a count of selected children. `MyAdapter` reads the title, limits, children
 * and selected count. The count changes only through its setter, so whoever handles the adapter's
 * click callback keeps it in step with the children's checked flags.
 */
package com.privonex.expandablelist;

import java.util.ArrayList;

public class TitleGroup {
    private String custonTitleName;
    private ArrayList<Child> customGrpChildItems;
    /**
     * `MyAdapter` hides the label when a limit is "" or "0", treats a maximum of "0" as no limit
     * and otherwise parses the maximum as an integer.
     */
    private String customGrpMinSelection;
    private String customGrpMaxSelection;
    private String customItemBasePrice;
    private String parentName;
    private String parentID;

    public boolean isCustomGrpSelectedStatus() {
        return customGrpSelectedStatus;
    }

    public void setCustomGrpSelectedStatus(boolean customGrpSelectedStatus) {
        this.customGrpSelectedStatus = customGrpSelectedStatus;
    }

    private boolean customGrpSelectedStatus;

    public String getCustomItemBasePrice() {
        return customItemBasePrice;
    }

    public void setCustomItemBasePrice(String customItemBasePrice) {
        this.customItemBasePrice = customItemBasePrice;
    }


    /**
     * `MyAdapter` compares this against the parsed maximum before allowing another child to be
     * checked.
     */
    public int getCustomGrpSelectedItemCount() {
        return customGrpSelectedItemCount;
    }

    public void setCustomGrpSelectedItemCount(int customGrpSelectedItemCount) {
        this.customGrpSelectedItemCount = customGrpSelectedItemCount;
    }

    /**
     * Starts at 0 and changes only through `setCustomGrpSelectedItemCount`; it is not derived from
     * the children's flags.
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

    private String customTitleId;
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
     * Same field as `getCustonTitleName`, so either getter or setter pair reads and writes one
     * title.
     */
    public String getName() {
        return custonTitleName;
    }

    public void setName(String name) {
        this.custonTitleName = name;
    }


    /**
     * Returns the stored list itself, and `MyAdapter` changes the children's checked flags through
     * it, so those changes show up in this group.
     */
    public ArrayList<Child> getCustomGrpChildItems() {
        return customGrpChildItems;
    }

    public void setCustomGrpChildItems(ArrayList<Child> customGrpChildItems) {
        this.customGrpChildItems = customGrpChildItems;
    }

}
