/*
 * Carries one brand's image, colour and merchant-list values as plain strings that can be read
 * through getters.
 */
package com.galdero.pojo.versioncode;

public class Brands {

    String brand_id;
    String brand_image;
    /**
     * Colours are kept as raw strings; nothing here parses, validates or converts them.
     */
    String primary_color;
    String secondary_color;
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
}
