/*
 * Top-level order-history reply: code and msg strings plus an array of per-order Details, each
 * read through a getter.
 */
package com.garratra.pojo.OrderHistory;

public class OrderHistory
{
    public String getCode() {
        return code;
    }

    private String code;
    public String getMsg() {
        return msg;
    }

    private String msg;
    public Details[]getDetails() {
        return details;
    }

    private Details[] details;

}
