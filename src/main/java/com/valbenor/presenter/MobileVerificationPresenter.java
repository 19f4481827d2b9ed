/*
 * Declares code verification from a mobile number and the entered code.
 */
package com.valbenor.presenter;

public interface MobileVerificationPresenter {

    void verifyOtp(String mobile, String otp);
}
