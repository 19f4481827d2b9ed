/*
 * Contract for verifying a code against a client id.
 */
package com.lantera.presenter;

public interface MobileVerificationPresenter {
    void verifyOtp(String clientId, String code);
}
