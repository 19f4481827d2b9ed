package com.garratra.pojo.NewLogin.GetOtp;

/**
 * name is "" for a customer who has not given one yet.
 */
public class Details {

    private String client_id;
    private String name;

    public String getClient_id() {
        return client_id;
    }

    public String getName() {
        return name;
    }
}
