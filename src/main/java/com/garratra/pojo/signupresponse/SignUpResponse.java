package com.garratra.pojo.signupresponse;

/**
 * Reply of signup/. request is kept as whatever JSON value arrives (Gson gives a String, a
 * Double, a Map or a List for Object), and callers only call toString() on it.
 */
public class SignUpResponse {

    private String code;
    private String msg;
    private Details details;
    private Object request;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details getDetails() {
        return details;
    }

    public Object getRequest() {
        return request;
    }
}
