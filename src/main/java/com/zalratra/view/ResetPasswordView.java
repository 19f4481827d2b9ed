/*
 * Callbacks for resetting a password: the server result, empty fields, or entries that do not
 * match.
 */
package com.zalratra.view;

import com.zalratra.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
     void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo);
     void emptyFields();
     void fieldsNotMatched();
}
