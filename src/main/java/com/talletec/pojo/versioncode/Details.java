/*
 * Holds app status, version-code and several other settings as strings, plus a boolean and arrays
 * of Brands and Brand_Banner_Image records. The strings have getter and setter pairs, while the
 * boolean and both arrays expose only getters.
 */
package com.talletec.pojo.versioncode;

public class Details {


    private String app_status;
    /**
     * No setter exists, so this stays false unless it is assigned externally; isNew_login_flow
     * reads it.
     */
    private boolean new_login_flow;
    private String version_code;
    private String force_update,area_wise,merchant_list;

    public Brands[] getBrands() {
        return brands;
    }

    public Brand_Banner_Image[] getBrand_banner_image() {
        return brand_banner_image;
    }

    /**
     * These arrays have getters only and are returned by reference, so callers can change their
     * elements; both are null until populated.
     */
    private Brands[] brands;
    private Brand_Banner_Image[] brand_banner_image;



    public String getHomescreen() {
        return homescreen;
    }

    public void setHomescreen(String homescreen) {
        this.homescreen = homescreen;
    }

    private String homescreen;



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



    /**
     * The only constructor; it sets nothing, leaving every string and array null and the boolean
     * false.
     */
    public Details()
    {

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

    public boolean isNew_login_flow() {
        return new_login_flow;
    }


    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }





}
