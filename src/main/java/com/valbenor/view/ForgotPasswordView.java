/*
 * Callbacks that deliver a forgot-password response or report empty input fields.
 */
package com.valbenor.view;

import com.valbenor.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView
{
    void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo);

    void emptyFields();
}
