/*
 * Declares one OTP check that takes the mobile number and the code the user entered.
 */
package com.galralor.presenter;

public interface MobileVerificationPresenter {
    public void verifyOtp(String mobile, String otpEntered);
}
