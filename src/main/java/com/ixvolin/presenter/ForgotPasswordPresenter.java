/*
 * One void method taking a mobile number string; nothing is returned.
 */
package com.ixvolin.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobile);
}
