/*
 * Holds one brand banner record as five strings with getters only, so each package-private field
 * stays null unless same-package code or reflection sets it.
 */
package com.zalrenix.pojo.versioncode;

public class Brand_Banner_Image {
    String banner_image_id;
    String brand_id;
    String full_image;
    String image;
    String type;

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
