/*
 * Callbacks for the forgot-password OTP request result, or for empty input.
 */
package com.talletec.view;

import com.talletec.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo body);
    void emptyFields();
}
