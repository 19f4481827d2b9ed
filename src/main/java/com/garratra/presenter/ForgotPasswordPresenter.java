/*
 * Contract for requesting a one-time code for a mobile number.
 */
package com.garratra.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobileNumber);
}
