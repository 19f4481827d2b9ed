/*
 * One add-on group for a menu price option. It holds subcategory id and names, multi-option
 * settings, two_flavor_position, the require_addons flag, minimum and maximum selection counts,
 * and the Sub_item choices inside it. It also carries a mutable selectedItemCount that callers
 * update through its setter.
 */
package com.garratra.pojo.RestaurantMenuList;

import java.io.Serializable;

public class Add_On_Items implements Serializable{

    /**
     * This is the only field with a setter, and it starts at 0. It is not tied to selection_min or
     * selection_max here, so any range check against them lies with the caller.
     */
    private  int selectedItemCount;

    public int getSelectedItemCount() {
        return selectedItemCount;
    }

    public void setSelectedItemCount(int selectedItemCount) {
        this.selectedItemCount = selectedItemCount;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    private String subcat_id;

    public String getSubcat_name() {
        return subcat_name;
    }

    private String subcat_name;

    public String getSubcat_name_trans() {
        return subcat_name_trans;
    }

    private String subcat_name_trans;

    public String getMulti_option() {
        return multi_option;
    }

    private String multi_option;

    public String getMulti_option_val() {
        return multi_option_val;
    }

    private String multi_option_val;

    public String getTwo_flavor_position() {
        return two_flavor_position;
    }

    private String two_flavor_position;

    public String getRequire_addons() {
        return require_addons;
    }

    private String require_addons;

    public int getSelection_min() {
        return selection_min;
    }

    /**
     * This is a primitive int, so it reads 0 when absent rather than null, and the same holds for
     * selection_max.
     */
    private int selection_min;

    public int getSelection_max() {
        return selection_max;
    }

    private int selection_max;

    public Sub_item[] getSub_item() {
        return sub_item;
    }

    private Sub_item[] sub_item;
}
