/*
 * One menu category: ids, merchant id, names and descriptions with their _trans variants, photos,
 * status, sequence, timestamps, ip_address, spice and dish markers, parent category, taxes,
 * home-page flag, and the Items it contains. All scalar values are strings read through getters.
 * The class is Serializable, and the Items it holds are Serializable too.
 */
package com.garratra.pojo.RestaurantMenuList;

import java.io.Serializable;

public class Menu_Category implements Serializable {


    public String getCat_id() {
        return cat_id;
    }

    private String cat_id;

    public String getMerchant_id() {
        return merchant_id;
    }

    private String merchant_id;

    public String getCategory_name() {
        return category_name;
    }

    private String category_name;

    public String getCategory_description() {
        return category_description;
    }

    private  String category_description;

    public String getPhoto() {
        return photo;
    }

    private String photo;

    public String getStatus() {
        return status;
    }

    private String status;

    public String getSequence() {
        return sequence;
    }

    /**
     * sequence is a string, so sorting categories by it compares text, putting "10" before "9",
     * unless it is parsed to a number first.
     */
    private String sequence;

    public String getDate_created() {
        return date_created;
    }

    private String date_created;

    public String getDate_modified() {
        return date_modified;
    }

    private String date_modified;

    public String getIp_address() {
        return ip_address;
    }

    private String ip_address;

    public String getSpicydish() {
        return spicydish;
    }

    private String spicydish;

    public String getSpicydish_notes() {
        return spicydish_notes;
    }

    private String spicydish_notes;

    public String getDish() {
        return dish;
    }

    private String dish;

    public String getCategory_name_trans() {
        return category_name_trans;
    }

    private  String category_name_trans;

    public String getCategory_description_trans() {
        return category_description_trans;
    }

    private String category_description_trans;

    public String getParent_cat_id() {
        return parent_cat_id;
    }

    /**
     * parent_cat_id is plain text, and nothing here links it to another Menu_Category object.
     */
    private String parent_cat_id;

    public String getTaxes() {
        return taxes;
    }

    private String taxes;

    public String getIs_home_page() {
        return is_home_page;
    }

    private String is_home_page;

    public String getWeb_photo() {
        return web_photo;
    }

    private String web_photo;

    public Items[] getItems() {
        return items;
    }

    /**
     * The items of this category. This is null when unassigned, so check before iterating.
     */
    private Items[] items;
}
