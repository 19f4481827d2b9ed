/*
 * Read-only holder for one banner image entry: its id, a brand_id, a type and two image strings.
 * Fields are package-private with no setters, so only same-package code or reflection can fill
 * them.
 */
package com.qualafen.pojo.versioncode;

public class Brand_Banner_Image {

    String banner_image_id;

    String brand_id;

    String type;

    String image;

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
