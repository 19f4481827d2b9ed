/*
 * Callback contract for an OTP request's response or a blank-input warning.
 */
package com.sydator.view;

import com.sydator.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();
}
