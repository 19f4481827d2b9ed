/*
 * Holds the details block of a version check: version and status flags as strings, a boolean
 * login-flow flag, and arrays of Brands and Brand_Banner_Image entries. The six string fields have
 * getters and setters, while the two arrays and the boolean have only getters.
 */
package com.fenbefen.pojo.versioncode;

public class Details {
    private String version_code;
    private String app_status;
    private String force_update;
    private  String merchant_list;
    private  String area_wise;
    private String homescreen;
    /**
     * Stays null until something assigns it, since there is no setter or initializer, so callers
     * should check for null before iterating.
     */
    private Brands[] brands;
    /**
     * A primitive boolean, so it reads false when never assigned.
     */
    private boolean new_login_flow;
    private Brand_Banner_Image[] brand_banner_image;




    public Brands[] getBrands() {
        return brands;
    }

    public Brand_Banner_Image[] getBrand_banner_image() {
        return brand_banner_image;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getApp_status() {
        return app_status;
    }

    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getMerchant_list() {
        return merchant_list;
    }

    public void setMerchant_list(String merchant_list) {
        this.merchant_list = merchant_list;
    }

    public String getArea_wise() {
        return area_wise;
    }

    public void setArea_wise(String area_wise) {
        this.area_wise = area_wise;
    }

    public String getHomescreen() {
        return homescreen;
    }

    public void setHomescreen(String homescreen) {
        this.homescreen = homescreen;
    }

    /**
     * Uses the is prefix that the bean convention gives to boolean getters.
     */
    public boolean isNew_login_flow() {
        return new_login_flow;
    }
}
