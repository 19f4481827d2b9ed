/*
 * Callbacks for password reset: success, mismatched fields, or empty fields.
 */
package com.qualafen.view;

import com.qualafen.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo response);

    void fieldsNotMatched();

    void emptyFields();
}
