/*
 * Callbacks for a password-reset result, empty fields, or field values that do not match.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();
    void fieldsNotMatched();
}
