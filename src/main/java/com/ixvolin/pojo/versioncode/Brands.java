/*
 * Holds one brand record as five package-private text fields, including primary and secondary
 * colour values, each read through a getter with no setter, so unset fields read as null.
 */
package com.ixvolin.pojo.versioncode;

public class Brands {

    String brand_id;
    String merchant_list;
    String brand_image;
    String primary_color;

    public String getPrimary_color() {
        return primary_color;
    }

    public String getSecondary_color() {
        return secondary_color;
    }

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
}
