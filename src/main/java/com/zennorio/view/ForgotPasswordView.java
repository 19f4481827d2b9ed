/*
 * Callbacks for forgot password: empty inputs, or the response to the OTP request.
 */
package com.zennorio.view;

import com.zennorio.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {

    void emptyFields();
    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo);
}
