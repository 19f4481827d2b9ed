/*
 * Contract to request a password-recovery OTP for a mobile number.
 */
package com.qualafen.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobile);
}
