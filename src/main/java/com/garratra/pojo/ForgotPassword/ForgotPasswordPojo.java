package com.garratra.pojo.ForgotPassword;

/**
 * Reply of ForgotPassword/ and ResetPassword/. code is text ("1" = success), not a number.
 */
public class ForgotPasswordPojo {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
