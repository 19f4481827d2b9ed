package com.garratra.pojo.OtpVerificationResponse;

/**
 * token is a session token after mobile verification, or a reset token after a forgot-password
 * code check.
 */
public class Details {

    private String token;

    public String getToken() {
        return token;
    }
}
