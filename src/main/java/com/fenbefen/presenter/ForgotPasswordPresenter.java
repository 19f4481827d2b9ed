/*
 * Declares one call that requests an OTP for a mobile number.
 */
package com.fenbefen.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobile);
}
