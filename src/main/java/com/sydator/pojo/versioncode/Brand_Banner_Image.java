/*
 * Holds one brand banner image: its id, owning brand id, type and two image strings, all read
 * through getters with no setters or logic.
 */
package com.sydator.pojo.versioncode;

public class Brand_Banner_Image {

    String banner_image_id;
    String brand_id;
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

    String image;
    String full_image;

}
