/*
 * Presenter contract with one call, verifyOtp, taking a client id and a code.
 */
package com.talletec.presenter;

public interface MobileVerificationPresenter {
    public void verifyOtp(String clientId, String code);
}
