/*
 * Callbacks for password reset: empty fields, mismatched fields, or the server response on
 * success.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void emptyFields();
    void successPasswordReset(ForgotPasswordPojo body);
    void fieldsNotMatched();
}
