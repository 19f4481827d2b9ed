/*
 * Read-only reply holder with code and msg strings plus a Details object of this same package,
 * each read through its getter.
 */
package com.garratra.pojo.OtpVerificationResponse;

public class OtpVerificationResponse {

    public Details getDetails() {
        return details;
    }

    private Details details;

    public String getCode() {
        return code;
    }

    private String code;



    public String getMsg() {
        return msg;
    }

    private String msg;
}
