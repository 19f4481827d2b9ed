package com.garratra.pojo.NewLogin.GetOtp;

/**
 * Reply of SendOtp/ (new login flow). The lower-case class name is the one callers use.
 */
public class getOtpNewLogin {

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
