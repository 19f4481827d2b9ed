/*
 * Declares one call that requests a one-time code for a mobile number.
 */
package com.jalrotor.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobile);
}
