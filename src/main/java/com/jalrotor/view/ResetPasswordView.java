/*
 * Callbacks for a password reset result, for empty fields, and for fields that do not match.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo body);
    void emptyFields();
    void fieldsNotMatched();
}
