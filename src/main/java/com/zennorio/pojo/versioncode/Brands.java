/*
 * Holds one brand's id, image, merchant list and two colour strings; the fields are
 * package-private with getters only, so nothing in this class sets or checks them.
 */
package com.zennorio.pojo.versioncode;

public class Brands {

    String brand_id;
    String brand_image;
    String merchant_list;
    String primary_color;
    String secondary_color;

    public String getBrand_id() {
        return brand_id;
    }

    public String getMerchant_list() {
        return merchant_list;
    }

    public String getBrand_image() {
        return brand_image;
    }

    public String getPrimary_color() {
        return primary_color;
    }

    public String getSecondary_color() {
        return secondary_color;
    }
}
