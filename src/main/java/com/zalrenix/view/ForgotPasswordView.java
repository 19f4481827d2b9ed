/*
 * Callbacks for requesting a password-reset code: empty fields, or the server response.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void  emptyFields();
    void SuccessRequestOtp(ForgotPasswordPojo body);
}
