/*
 * Declares one call that requests an OTP for a mobile number.
 */
package com.zennorio.presenter;

public interface ForgotPasswordPresenter {

    void requestOtp(String mobileNo);
}
