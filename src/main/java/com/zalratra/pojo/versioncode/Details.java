/*
 * Carries a set of app settings, mostly as strings with getters and setters, plus brand and banner
 * arrays and a login-flow flag that can only be read. Flags such as force_update and app_status
 * are strings, so callers compare text, not booleans.
 */
package com.zalratra.pojo.versioncode;

public class Details {


    /**
     * Returns the stored array itself, not a copy, or null if it was never filled; changes made to
     * its elements show up in this object.
     */
    public Brands[] getBrands() {
        return brands;
    }

    public Brand_Banner_Image[] getBrand_banner_image() {
        return brand_banner_image;
    }

    private String homescreen;

    private String version_code;

    private String app_status;

    private String force_update;

    private String merchant_list;

    public String getVersion_code ()
    {
        return version_code;
    }

    public void setVersion_code (String version_code)
    {
        this.version_code = version_code;
    }

    public String getApp_status ()
    {
        return app_status;
    }

    public void setApp_status (String app_status)
    {
        this.app_status = app_status;
    }

    public String getForce_update ()
    {
        return force_update;
    }

    public void setForce_update (String force_update)
    {
        this.force_update = force_update;
    }

    public String getMerchant_list() {
        return merchant_list;
    }

    public void setMerchant_list(String merchant_list) {
        this.merchant_list = merchant_list;
    }


    private String area_wise;
    private Brands[] brands;
    private Brand_Banner_Image[] brand_banner_image;

    //homescreen
    public String getHomescreen() {
        return homescreen;
    }

    public void setHomescreen(String homescreen) {
        this.homescreen = homescreen;
    }


    //area_wise
    public String getArea_wise() {
        return area_wise;
    }

    public void setArea_wise(String area_wise) {
        this.area_wise = area_wise;
    }

    /**
     * There is no setter, so this stays false unless set within this class or by reflection.
     */
    private boolean new_login_flow;

    public boolean isNew_login_flow() {
        return new_login_flow;
    }
}
