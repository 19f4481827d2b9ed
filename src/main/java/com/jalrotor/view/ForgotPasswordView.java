/*
 * Callbacks for the result of an OTP request, or for empty input fields.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo body);
    void emptyFields();
}
