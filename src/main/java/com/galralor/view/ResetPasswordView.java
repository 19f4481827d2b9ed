/*
 * Callbacks for a password reset result and for two input checks: empty fields and fields that do
 * not match.
 */
package com.galralor.view;

import com.galralor.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    public void successPasswordReset(ForgotPasswordPojo body);
    public void emptyFields();
    public void fieldsNotMatched();
}
