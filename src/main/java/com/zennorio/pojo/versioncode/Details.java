/*
 * Groups string settings (app status, force update, merchant list, area-wise, version code, home
 * screen), a login-flow flag, and arrays of brands and brand banner images. Six of the strings
 * have paired setters, while the arrays and the boolean can only be read.
 */
package com.zennorio.pojo.versioncode;

public class Details {
    private String app_status;
    private String force_update;
    private String merchant_list;
    private String area_wise;
    private String version_code;
    private String homescreen;
    /**
     * Defaults to false when never set, so isNew_login_flow reports false for an absent value.
     */
    private boolean new_login_flow;
    /**
     * Stays null until filled, so callers must null-check it; getBrands returns this same array
     * rather than a copy, and writes to its slots show here.
     */
    private Brands[] brands;
    /**
     * Follows the same null and sharing rules as brands.
     */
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

    public boolean isNew_login_flow() {
        return new_login_flow;
    }
}
