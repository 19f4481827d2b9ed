package com.melbelix.presenter;

/**
 * Single-method contract that takes an entered code and a phone number.
 */
public interface MobileVerificationPresenter {

    void verifyOtp(String code, String phNo);
}
