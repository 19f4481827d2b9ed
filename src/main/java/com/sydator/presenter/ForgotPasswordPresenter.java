/*
 * Contract for requesting a one-time code for a given mobile number.
 */
package com.sydator.presenter;

public interface ForgotPasswordPresenter {

    void requestOtp(String mobileNumber);
}
