package com.garratra.pojo.NewLogin.ResendMobileOtp;

/**
 * Reply of resendMobileCode/. Only msg is shown to the user.
 */
public class ResendMobileOtp {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
