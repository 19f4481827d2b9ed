/*
 * Contract for checking an OTP code against the mobile number it was sent to.
 */
package com.zalratra.presenter;

public interface MobileVerificationPresenter {
    void verifyOtp(String mobile, String otp);
}
