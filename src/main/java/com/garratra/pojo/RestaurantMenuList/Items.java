/*
 * One menu item: id, name, description, discount, photos, spice and dish markers, availability and
 * feature flags, a single price or a Prices array, and an is_bogo_offer flag. Beside these
 * read-only fields it carries state with setters: a count, a bogo-selection flag, and the category
 * id and name. It is Serializable, so every object it references must be serializable too, which
 * Single_Details and Prices are.
 */
package com.garratra.pojo.RestaurantMenuList;

import java.io.Serializable;

public class Items implements Serializable {

    /**
     * Starts at 0. setCount stores the value and hands the same value back, so setCount(3) returns
     * 3 and can sit inside an expression.
     */
    private int count;
    public int getCount() {
        return count;
    }
    public int setCount(int count) {
        this.count =count;
        return count;
    }

    public String getItem_id() {
        return item_id;
    }

    private String item_id;

    public String getItem_name() {
        return item_name;
    }

    private String item_name;

    public String getItem_description() {
        return item_description;
    }

    private String item_description;

    public String getDiscount() {
        return discount;
    }

    private String discount;

    public String getPhoto() {
        return photo;
    }

    private String photo;

    public String getWeb_photo() {
        return web_photo;
    }

    private String web_photo;

    public String getSpicydish() {
        return spicydish;
    }

    private String spicydish;

    public String getDish() {
        return dish;
    }

    private String dish;

    public String getSingle_item() {
        return single_item;
    }

    private String single_item;

    public String getNot_available() {
        return not_available;
    }

    private String not_available;

    public String getIs_home_page() {
        return is_home_page;
    }

    private String is_home_page;

    public String getIs_featured() {
        return is_featured;
    }

    private String is_featured;

    public String getAddon_item_exists() {
        return addon_item_exists;
    }

    private String addon_item_exists;

    public String getNext_day_delivery() {
        return next_day_delivery;
    }

    private String next_day_delivery;

    public Single_Details getSingle_details() {
        return single_details;
    }

    private Single_Details single_details;

    public Prices[] getPrices() {
        return prices;
    }

    private Prices[] prices;

    /**
     * Defaults to false and changes only through setBogoMenuSelected. is_bogo_offer below is the
     * separate string flag read from the data.
     */
    private boolean isBogoMenuSelected = false;

    public boolean isBogoMenuSelected() {
        return isBogoMenuSelected;
    }

    public void setBogoMenuSelected(boolean bogoMenuSelected) {
        isBogoMenuSelected = bogoMenuSelected;
    }

    public String getIs_bogo_offer() {
        return is_bogo_offer;
    }

    private String is_bogo_offer;

    /**
     * Category of the item, set by SearchMenu, which reads them back from Gson output as the keys
     * "CatID" and "CatName".
     */
    private String CatID;

    public void setCatID(String CatID) {
        this.CatID = CatID;
    }

    /**
     * Like CatID, this has no getter in this class, so it is only observable through serialized
     * output.
     */
    private String CatName;

    public void setCatName(String CatName) {
        this.CatName = CatName;
    }


}
