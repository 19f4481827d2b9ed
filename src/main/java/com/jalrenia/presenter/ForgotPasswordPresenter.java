/*
 * Declares the request for a forgot-password code, given only the mobile number.
 */
package com.jalrenia.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobile);
}
