/*
 * Declares one call that verifies an OTP code for a client id.
 */
package com.fenbefen.presenter;

public interface MobileVerificationPresenter {
    void verifyOtp(String clientId, String code);
}
