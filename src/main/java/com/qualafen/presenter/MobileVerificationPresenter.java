/*
 * Contract to verify an OTP entered for a mobile number.
 */
package com.qualafen.presenter;

public interface MobileVerificationPresenter {
    public void verifyOtp(String mobileNo, String otp);
}
