/*
 * Callbacks for password reset: empty fields, entries that do not match, or the reset response.
 */
package com.zennorio.view;

import com.zennorio.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void emptyFields();
    void fieldsNotMatched();
    void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);
}
