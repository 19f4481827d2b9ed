package com.garratra.pojo.SignInResponse;

/**
 * Session data after a password login. Every value, client_id included, is a String.
 */
public class Details {

    private String token;
    private String client_name_cookie;
    private String client_id;
    private String avatar;

    public String getToken() {
        return token;
    }

    public String getClient_name_cookie() {
        return client_name_cookie;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getAvatar() {
        return avatar;
    }
}
