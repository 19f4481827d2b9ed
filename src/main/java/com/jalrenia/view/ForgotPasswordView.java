/*
 * Callbacks for the result of an OTP request or for empty input fields.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void emptyFields();
    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo);
}
