/*
 * Callbacks for requesting a password-reset OTP: the server response, or empty input.
 */
package com.zalratra.view;

import com.zalratra.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();

}
