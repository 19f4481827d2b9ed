/*
 * Declares one call that takes an OTP string and a mobile number.
 */
package com.galdero.presenter;

public interface MobileVerificationPresenter {

    void verifyOtp(String otp, String mobileNumber);

}
