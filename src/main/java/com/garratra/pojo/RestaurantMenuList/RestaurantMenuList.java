/*
 * Top-level menu reply: code and msg strings plus the restaurant Details, each read through a
 * getter.
 */
package com.garratra.pojo.RestaurantMenuList;

public class RestaurantMenuList {

    public String getCode() {
        return code;
    }

    private String code;

    public String getMsg() {
        return msg;
    }

    private String msg;

    public Details getDetails() {
        return details;
    }

    private Details details;




}
