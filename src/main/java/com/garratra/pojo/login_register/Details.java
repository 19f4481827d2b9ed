package com.garratra.pojo.login_register;

/**
 * next_step is "login", "mobile_verification" or "register", compared as text.
 */
public class Details {

    private String client_id;
    private String next_step;

    public String getClient_id() {
        return client_id;
    }

    public String getNext_step() {
        return next_step;
    }
}
