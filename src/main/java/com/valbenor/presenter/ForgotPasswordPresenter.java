/*
 * Declares the forgot-password code request, taking only a mobile number.
 */
package com.valbenor.presenter;

public interface ForgotPasswordPresenter {

    void requestOtp(String mobile);
}
