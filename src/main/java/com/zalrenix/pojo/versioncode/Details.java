/*
 * Groups one set of settings: a brand array, a banner array, six status and version strings, and a
 * login-flow flag. The two arrays and the flag have getters only. The six strings also have
 * setters, so callers can overwrite them after the object is built.
 */
package com.zalrenix.pojo.versioncode;

public class Details
{
    /**
     * getBrands returns this same array, not a copy, so element changes are seen by every holder;
     * it is null when never set.
     */
    private Brands[] brands;

    private String app_status;

    private String merchant_list;

    /**
     * Like brands, this array is returned by reference and is null when never set.
     */
    private Brand_Banner_Image[] brand_banner_image;

    private String area_wise;

    private String homescreen;

    private String force_update;

    private String version_code;

    /**
     * A primitive, so it reads false when never set and is never null.
     */
    private boolean new_login_flow;

    public Brands[] getBrands ()
    {
        return brands;
    }

    public Brand_Banner_Image[] getBrand_banner_image() {
        return brand_banner_image;
    }

    public String getVersion_code ()
    {
        return version_code;
    }

    public void setVersion_code (String version_code)
    {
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
