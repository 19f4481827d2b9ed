package com.garratra.pojo.SignInResponse;

/**
 * Reply of Login/. Details here is the class in this package.
 */
public class SignInResponse {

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
