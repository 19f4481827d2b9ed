/*
 * Callback contract for password reset: empty fields, mismatched fields, or a successful reset
 * result.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView
{
    void emptyFields();
    void fieldsNotMatched();
    void successPasswordReset(ForgotPasswordPojo passwordResetPojo);
}
