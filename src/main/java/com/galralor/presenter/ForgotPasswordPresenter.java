/*
 * Declares one call that asks for a password-reset OTP for a mobile number.
 */
package com.galralor.presenter;

public interface ForgotPasswordPresenter {


    public void requestOtp(String mobileNumber);
}
