/*
 * Contract for checking a one-time code against a client id.
 */
package com.garratra.presenter;

public interface MobileVerificationPresenter {
    void verifyOtp(String otpCode, String client_id);
}
