/*
 * Holds one brand's id, merchant list, image and two colour strings; every field is
 * package-private, read through a getter, and stays null until something outside the class assigns
 * it.
 */
package com.sydator.pojo.versioncode;

public class Brands {

    String brand_id;
    String merchant_list;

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

    String brand_image;
    String primary_color;
    String secondary_color;

}
