/*
 * Holds one brand banner entry as plain string fields with getters only; no setters are declared,
 * so the values are filled in from outside the class, such as by deserializing a response.
 */
package com.galralor.pojo.versioncode;

public class Brand_Banner_Image {
    String banner_image_id;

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

    String brand_id;
    String type;                   //KEYS RECEIVED FROM JSON RESPONSE
    String image;
    String full_image;
}
