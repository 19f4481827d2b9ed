/*
 * Callbacks for forgot-password: the OTP request result, or empty fields.
 */
package com.qualafen.view;

import com.qualafen.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo response);
    void emptyFields();
}
