/*
 * Callback contract for an empty-fields signal or a successful OTP request result.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView
{
    void emptyFields();
    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordResponse);
}
