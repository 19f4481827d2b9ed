/*
 * Read-only holder of five brand strings, including two colour values; no code here assigns the
 * fields, so every getter returns null until they are populated externally.
 */
package com.talletec.pojo.versioncode;

public class Brands {
    String brand_id,merchant_list,brand_image,primary_color,secondary_color;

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
