package com.garratra.pojo.LoadCartItems;

/**
 * Reply of loadCart. code "1" carries the priced cart, "2" a message to show.
 */
public class LoadCartItems {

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
