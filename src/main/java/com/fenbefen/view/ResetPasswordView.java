/*
 * Screen callbacks for a password reset reply, mismatched fields or empty fields.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo body);

    void fieldsNotMatched();

    void emptyFields();
}
