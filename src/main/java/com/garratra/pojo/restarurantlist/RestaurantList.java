package com.garratra.pojo.restarurantlist;

/**
 * Reply of restaurantById. code "1" carries the list, "2" a message to show.
 */
public class RestaurantList {

    private String code;
    private String msg;
    private Details details;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details getDetails() {
        return details;
    }
}
