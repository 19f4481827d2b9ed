/*
 * Callbacks for a password reset result, empty fields, or password entries that do not match.
 */
package com.galdero.view;

import com.galdero.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {

    void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);
    void emptyFields();
    void fieldsNotMatched();
}
