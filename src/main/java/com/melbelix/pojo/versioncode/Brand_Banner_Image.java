/*
 * Banner image record for one brand: five package-private strings exposed only through getters,
 * and Details returns an array of these.
 */
package com.melbelix.pojo.versioncode;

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
