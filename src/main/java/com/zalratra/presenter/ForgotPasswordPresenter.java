/*
 * Contract for asking for a one-time password for a given mobile number.
 */
package com.zalratra.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobile);
}
