/*
 * Callbacks for the result of an OTP request and for empty input fields.
 */
package com.galralor.view;

import com.galralor.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    public void SuccessRequestOtp(ForgotPasswordPojo response);
    public void emptyFields();
}
