/*
 * Callbacks for the result of an OTP request or for empty input fields.
 */
package com.galdero.view;

import com.galdero.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {

    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();

}
