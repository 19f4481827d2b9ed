/*
 * Callback contract for password reset: success, mismatched entries, or blank fields.
 */
package com.sydator.view;

import com.sydator.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);
    void fieldsNotMatched();
    void emptyFields();
}
