/*
 * Top-level place-order reply: msg and code strings plus the PlaceOrder Details, each read through
 * a getter.
 */
package com.garratra.pojo.PlaceOrder;

public class Place_Order {

    public String getMsg() {
        return msg;
    }

    private String msg;
    public String getCode() {
        return code;
    }

    private String code;



    public Details getDetails() {
        return details;
    }

    private Details details;

}
