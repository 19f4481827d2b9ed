/*
 * Read-only holder for two strings, token and is_checkout, each exposed only through its getter.
 */
package com.garratra.pojo.NewLogin.ValidateOtp;

public class Details{

    public String getToken() {
        return token;
    }

    private String token;
    public String getIs_checkout() {
        return is_checkout;
    }

    private String is_checkout;





}
