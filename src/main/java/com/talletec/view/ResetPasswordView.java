/*
 * Callbacks for password reset: the server result, empty fields, or fields that do not match.
 */
package com.talletec.view;

import com.talletec.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo body);
    void emptyFields();
    void fieldsNotMatched();
}
