package com.zalrenix.presenter;

/**
 * Declares one void call that verifies an OTP value against a mobile number.
 */
public interface MobileVerificationPresenter {

    void verifyOtp(String otpValue, String mobile);
}
