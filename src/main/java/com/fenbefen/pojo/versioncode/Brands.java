/*
 * Read-only holder for one brand's settings: merchant list, two colors and an image, all kept as
 * strings. It has only getters, so nothing here assigns the fields.
 */
package com.fenbefen.pojo.versioncode;

public class Brands {

    String  merchant_list;
    String  brand_id;
    String  primary_color;
    String  secondary_color;
    String  brand_image;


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
