/*
 * Callbacks for a password reset form: empty fields, mismatched fields, or the server's response.
 */
package com.lantera.view;

import com.lantera.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void emptyFields();
    void successPasswordReset(ForgotPasswordPojo response);
    void fieldsNotMatched();
}
