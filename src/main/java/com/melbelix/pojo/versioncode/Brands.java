/*
 * Brand record holding an id, two colours, an image and a merchant_list string, readable only
 * through getters; Details returns an array of these.
 */
package com.melbelix.pojo.versioncode;

public class Brands {

    String brand_id;
    String primary_color;
    String secondary_color;
   String brand_image;

    public String getBrand_id() {
        return brand_id;
    }

    public String getMerchant_list() {
        return merchant_list;
    }

    String merchant_list;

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
