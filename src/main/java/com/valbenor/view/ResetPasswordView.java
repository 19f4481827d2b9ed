/*
 * Callbacks that deliver a password-reset response or report empty or non-matching fields.
 */
package com.valbenor.view;

import com.valbenor.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView
{
    void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);

    void emptyFields();

    void fieldsNotMatched();
}
