/*
 * Read-only reply holder with code and msg strings plus the nested Details of this same package,
 * each read through its getter.
 */
package com.garratra.pojo.NewLogin.ValidateOtp;

public class ValidateOtp {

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
