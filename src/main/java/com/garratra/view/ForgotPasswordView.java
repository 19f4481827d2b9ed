/*
 * Callbacks for forgot-password: the OTP request reply, or empty input fields.
 */
package com.garratra.view;

import com.garratra.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();
}
