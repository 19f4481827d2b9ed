package com.melbelix.presenter;

/**
 * Single-method contract that takes the mobile number the user typed.
 */
public interface ForgotPasswordPresenter {
    void requestOtp(String typedMobile);
}
