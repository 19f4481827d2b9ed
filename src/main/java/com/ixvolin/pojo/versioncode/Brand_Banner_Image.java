/*
 * Holds one banner image record as five package-private text fields with getters only; nothing in
 * the class assigns them, so unset fields read as null.
 */
package com.ixvolin.pojo.versioncode;

public class Brand_Banner_Image {

    String banner_image_id;
    String brand_id;
    String type;

    String image;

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

    String full_image;
}
