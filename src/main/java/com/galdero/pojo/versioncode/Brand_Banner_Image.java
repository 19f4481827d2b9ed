/*
 * Carries one banner's values as five strings that can be read through getters only.
 */
package com.galdero.pojo.versioncode;

public class Brand_Banner_Image {

    /**
     * These fields are package-private and have no setters, so only classes in this package or
     * reflection can assign them.
     */
    String banner_image_id;
    String brand_id;
    String type ;
    String image ;
    String full_image;

    public String getBanner_image_id() {
        return banner_image_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getFull_image() {
        return full_image;
    }
}
