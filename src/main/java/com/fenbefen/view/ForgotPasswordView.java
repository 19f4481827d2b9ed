/*
 * Screen callbacks for an OTP request reply or empty input fields.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo body);

    void emptyFields();
}
