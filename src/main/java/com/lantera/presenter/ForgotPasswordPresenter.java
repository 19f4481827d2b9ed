/*
 * Contract for requesting an OTP for one mobile number.
 */
package com.lantera.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobile);
}
