/*
 * Declares one void call that requests an OTP for an email or phone.
 */
package com.zalrenix.presenter;

public interface ForgotPasswordPresenter {

    void requestOtp(String emailPhone);

}
