/*
 * Password reset callbacks: server reply, empty fields, or mismatched fields.
 */
package com.garratra.view;

import com.garratra.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();
    void fieldsNotMatched();
}
