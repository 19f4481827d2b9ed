/*
 * Callbacks for a password reset result, empty fields, or fields that do not match.
 */
package com.melbelix.view;

import com.melbelix.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();
    void fieldsNotMatched();
}
