package com.garratra.pojo.login_register;

/**
 * Reply of LoginorRegister/. Only details is read; the next screen depends on its next_step.
 */
public class LoginOrRegister {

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
