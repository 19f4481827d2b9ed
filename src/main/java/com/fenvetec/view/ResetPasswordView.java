package com.fenvetec.view;

import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;

/**
 * Only input checks and success are declared. There is no request-failure callback.
 */
public interface ResetPasswordView {
    void emptyFields();
    void fieldsNotMatched();
    void successPasswordReset(ForgotPasswordPojo response);
}
